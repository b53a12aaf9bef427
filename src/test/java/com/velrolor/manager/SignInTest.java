/*
 * Checks signing in, the stored credentials that let the next start sign in without input, refused
 * input, and the version check run at start. Some tests restart the stub server through
 * serveVersion with a chosen latest and lowest version, and the @After hook stops that server
 * after each test. runLooper is shared with SettingsTest for downloads that post to the main
 * looper from another thread.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velrolor.manager.activity.LoginActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.activity.WelcomeActivity;
import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.util.MD5;
import com.velrolor.manager.util.SharedPreferencesUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import agentserver.AgentServer;

public class SignInTest extends AppTest {

	/** Runs the main looper for ten seconds, for a download thread's messages; an exit ends it. */
	static void runLooper() {
		// The loop runs for ten seconds of wall time and idles every 20 ms, so messages posted by
		// the download thread are handled as they arrive rather than only once.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Turns the checked interruption into an unchecked failure so callers need no
				// throws clause for it.
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Held so stopVersionServer can stop the server started by serveVersion; it is null when none
	 * is running.
	 */
	private static AgentServer versionServer;

	/** Restarts the server, on the same port, from a copy of the seed with this version record. */
	static void serveVersion(String latest, String lowest) throws Exception {
		// The default server is stopped first because the new one takes the same port, read from
		// the agent.server.port system property.
		AppRun.stopServer();
		JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json")))
				.getAsJsonObject();
		data.getAsJsonObject("version").addProperty("latest", latest);
		data.getAsJsonObject("version").addProperty("lowest", lowest);
		// A temporary copy leaves the seed file unchanged, and deleteOnExit removes the copy when
		// the JVM ends.
		Path seed = Files.createTempFile("seed", ".json");
		seed.toFile().deleteOnExit();
		Files.writeString(seed, data.toString());
		versionServer = new AgentServer(Integer.parseInt(System.getProperty("agent.server.port")),
				seed.toString());
		versionServer.start();
	}

	static void stopVersionServer() {
		if (versionServer != null) {
			versionServer.stop();
			versionServer = null;
		}
	}

	@After
	public void stopServedVersion() {
		stopVersionServer();
	}

	@Test
	public void signInOpensTheServiceTabAndTheNextStartSignsInBySelf() throws Exception {
		Activity screen = signIn(MASTER, MASTER_PASSWORD);
		assertTrue(screen instanceof MainActivity);
		assertEquals(screen.getString(R.string.content_menu_service_title),
				text(screen, R.id.common_title_text));
		// the week's work orders: today's five, none of twelve days ago
		ListView list = screen.findViewById(R.id.service_customer_service_info_list);
		String orders = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof CustomerServiceInfo) {
				orders += ((CustomerServiceInfo) list.getAdapter().getItem(i)).getWorkSeq() + " ";
			}
		}
		// The pattern fails on any work order outside WO0001 to WO0008, and the list may hold the
		// allowed ones in any order.
		assertTrue(orders, orders.matches("(WO000[1-8] )*") && orders.contains("WO0001")
				&& orders.contains("WO0005"));
		assertEquals(MASTER, SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.USER_NAME, null));
		assertEquals(MD5.toMD5(MASTER_PASSWORD),
				SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.PASSWORD, null));
		// With the stored name and hash in place, a new start reaches the main screen.
		assertTrue(start() instanceof MainActivity);
		// the stored account is prefilled on the login screen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MASTER, text(login, R.id.login_account));
	}

	@Test
	public void wrongPasswordShowsTheFailureToast() throws Exception {
		Activity screen = signIn(MASTER, STAFF_PASSWORD);
		assertTrue(screen instanceof LoginActivity);
		assertFalse(screen.isFinishing());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// A failed sign-in stores no password hash.
		assertNull(SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.PASSWORD, null));
	}

	@Test
	public void emptyFieldsAreRefusedWithoutARequestAndBackExitsOnTheSecondPress() throws Exception {
		// a request would end in the failure toast once settled
		signIn("", MASTER_PASSWORD);
		assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
		Activity login = signIn(MASTER, "");
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		assertTrue(login instanceof LoginActivity);
		// The first back press only toasts; the second one exits.
		assertFalse(exits(login::onBackPressed));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(exits(login::onBackPressed));
	}

	@Test
	public void supportedVersionGoesOnToAutoLoginOrLogin() throws Exception {
		serveVersion("1.1.0", "1.0.0");
		// Nothing is stored yet, so the start stops at login; a stored hash of the wrong password
		// also stops there, and only the right hash signs in without input.
		assertTrue(start() instanceof LoginActivity);
		SharedPreferencesUtil.setStringValue(SharedPreferencesUtil.USER_NAME, MASTER);
		SharedPreferencesUtil.setStringValue(SharedPreferencesUtil.PASSWORD, MD5.toMD5(STAFF_PASSWORD));
		assertTrue(start() instanceof LoginActivity);
		SharedPreferencesUtil.setStringValue(SharedPreferencesUtil.PASSWORD, MD5.toMD5(MASTER_PASSWORD));
		assertTrue(start() instanceof MainActivity);
	}

	@Test
	public void versionBelowTheLowestShowsTheUpdateDialogWhichDownloadsAndInstalls() throws Exception {
		// Lowest 1.1.0 is above the app's 1.0.0, so the welcome screen shows the update dialog
		// instead of moving on.
		serveVersion("1.1.0", "1.1.0");
		Activity screen = start();
		assertTrue(screen instanceof WelcomeActivity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = AppRun.describe(screen);
		assertTrue(shown, dialog.isShowing() && shown.contains("发现新版本 1.1.0"));
		ProgressBar progress = dialog.findViewById(R.id.update_progress_bar);
		// Confirming starts the download; the test expects the run to exit once it completes, with
		// progress at 100 and the file written.
		assertTrue(exits(() -> {
			dialog.findViewById(R.id.update_positive_btn).performClick();
			runLooper();
		}));
		assertEquals(100, progress.getProgress());
		File apk = new File(Environment.getExternalStorageDirectory(), "AgentApp1.1.0.apk");
		assertTrue(apk.length() > 0);
		// The install intent views the downloaded file with the package-archive type, which the
		// platform's package installer handles.
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void updateDialogCancelExits() throws Exception {
		serveVersion("1.1.0", "1.1.0");
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling the required update exits the app and closes the dialog.
		assertTrue(exits(() -> dialog.findViewById(R.id.update_negative_btn).performClick()));
		assertFalse(dialog.isShowing());
	}
}
