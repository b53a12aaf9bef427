/*
 * Feeds JSON pass-through messages into the app's push receiver by broadcast and checks what
 * follows: caching per agent and type, notifications, unread counts and new flags on the opened
 * lists, ignored messages, the channel upload at start, and the forced-logout dialog. Every test
 * signs in first, and only alerts for AGENT raise notifications; the two push helpers are also
 * used by the other screen tests.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velrolor.manager.activity.LoginActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.activity.ServiceInfoActivity;
import com.velrolor.manager.receiver.push.cache.PushCache;
import com.velrolor.manager.receiver.push.cache.PushMessage;
import com.velrolor.manager.receiver.push.cache.PushType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class PushTest extends AppTest {

	private static final String AGENT = "A1001";

	/** Sends a pass-through push message through the app's receiver, as the push SDK does. */
	static void push(String message) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to the app, and settle lets the receiver's work finish
		// before the caller asserts.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
		AppRun.settle();
	}

	/** Pushes a fault or maintenance alert (type "fault", "maintain"…) of the agent for the car. */
	static void push(String type, String agent, String vin) throws Exception {
		// The JSON is built by plain concatenation, so the arguments must not contain quotes;
		// push("fault", "A1001", v) sends {"messageType":"fault","agentId":"A1001","vin":v}.
		push("{\"messageType\":\"" + type + "\",\"agentId\":\"" + agent + "\",\"vin\":\"" + vin + "\"}");
	}

	private static List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	private static int cached(String agent, PushType type) {
		// Counts the items cached under the key built from agent and type.
		return new PushCache<PushMessage>(PushCache.buildKey(agent, type), PushMessage.class).loadItems().size();
	}

	/** Taps the notification whose text is this. */
	private static Activity open(String text) throws Exception {
		Notification notification = null;
		// The loop does not stop at a match, so the last notification with this text wins; one
		// must exist or the test fails on null.
		for (Notification each : notifications()) {
			if (text.equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
				notification = each;
			}
		}
		// The saved intent of the notification's PendingIntent starts ServiceInfoActivity, as a
		// tap would.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		return AppRun.follow(Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().get());
	}

	@Test
	public void startBindsAndUploadsTheChannelOfTheUser() throws Exception {
		signIn();
		// Sign-in must leave exactly one uploaded channel, stored under the master account with a
		// non-empty id.
		Map<String, String> channels = serverData("channels");
		assertEquals(channels.toString(), 1, channels.size());
		assertTrue(channels.toString(), channels.get(MASTER).length() > 0);
		// an upload that fails is told
		AppRun.stopServer();
		Robolectric.buildActivity(MainActivity.class).setup();
		AppRun.settle();
		assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.push_upload_channel_id_failed)));
	}

	/** The plates of the rows that the opened list marks as new. */
	private static String marked(Activity list) {
		StringBuilder plates = new StringBuilder();
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.home_service_info_list);
		// Only the list's child views are scanned; rows without a new_flag view are skipped, and
		// the plates of flagged rows are joined in order.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View flag = rows.getChildAt(i).findViewById(R.id.new_flag);
			if (flag != null && flag.getVisibility() == View.VISIBLE) {
				plates.append(text(rows.getChildAt(i), R.id.plateNbr));
			}
		}
		return plates.toString();
	}

	@Test
	public void faultAndMaintenanceAlertsAreCachedBroadcastAndNotified() throws Exception {
		MainActivity main = signIn();
		View dot = main.findViewById(R.id.service_dott_tip);
		assertEquals(View.GONE, dot.getVisibility());
		// The first fault for the car ending in 1 shows the dot, a count of 1 and a single
		// notification whose list flags that car.
		push("fault", AGENT, "LSVAU2180N2000001");
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals("1", text(main, R.id.gzxxd_textview));
		assertEquals(1, notifications().size());
		Activity list = open("您有1条新的故障信息");
		assertTrue(AppRun.describe(list), AppRun.describe(list).contains("故障服务"));
		assertEquals("京A12345", marked(list));

		Notification first = notifications().get(0);
		// Repeating the same fault adds nothing to the cache and leaves the first notification in
		// place.
		push("fault", AGENT, "LSVAU2180N2000001");
		assertEquals(1, cached(AGENT, PushType.FAULT));
		assertSame(first, notifications().get(0));

		push("maintain", AGENT, "LSVAU2180N2000004");
		assertEquals("1", text(main, R.id.byxx_textview));
		assertEquals(2, notifications().size());
		list = open("您有1条新的保养信息");
		assertTrue(AppRun.describe(list), AppRun.describe(list).contains("保养服务"));
		assertEquals("粤D13579", marked(list));
	}

	@Test
	public void otherAgentsAndUntypedMessagesRaiseNoAlert() throws Exception {
		signIn();
		// Another agent's fault is cached under that agent but raises no notification.
		push("fault", "A2002", "LSVAU2180N2000002");
		assertEquals(1, cached("A2002", PushType.FAULT));
		assertEquals(0, notifications().size());
		// Clearing the log first leaves only the entries of the two messages that follow.
		ShadowLog.clear();
		// One message lacks messageType and the other has a type the receiver does not handle;
		// neither is cached or notified, and each leaves its own log line.
		push("{\"agentId\":\"A1001\",\"vin\":\"LSVAU2180N2000002\"}");
		push("recall", AGENT, "LSVAU2180N2000002");
		assertEquals(0, notifications().size());
		assertEquals(0, cached(AGENT, PushType.FAULT) + cached(AGENT, PushType.MAINTAIN));
		String log = ShadowLog.getLogsForTag("PushReceiver").toString();
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(log, log.contains(app.getString(R.string.push_message_type_miss)));
		assertTrue(log, log.contains(app.getString(R.string.push_no_proc)));
	}

	@Test
	public void forcedLogOutOfTheStoredAccountShowsTheDialogThatLeadsToLogin() throws Exception {
		signIn();
		String text = RuntimeEnvironment.getApplication().getString(R.string.push_off_line);
		// A forced logout naming the staff account, which is not signed in, shows no dialog.
		push("{\"messageType\":\"forcedLogOut\",\"user_nbr\":\"" + STAFF + "\"}");
		Dialog latest = ShadowDialog.getLatestDialog();
		assertFalse(latest != null && latest.isShowing());
		push("{\"messageType\":\"forcedLogOut\",\"user_nbr\":\"" + MASTER + "\"}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(text(dialog, R.id.content).equals(text));
		// exits must hold for the positive button's click, after which the next started activity
		// is the login screen.
		assertTrue(exits(() -> dialog.findViewById(R.id.positive_btn).performClick()));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
