package com.velrolor.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velrolor.manager.activity.LoginActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.activity.WelcomeActivity;
import com.velrolor.manager.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Runs each test against a fresh server replacement, with the seed's two staff of one agent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static final String MASTER = "13800138001";
	public static final String MASTER_PASSWORD = "123456";
	public static final String STAFF = "13800138002";
	public static final String STAFF_PASSWORD = "654321";
	/** The lists' toast for a page that failed to load. */
	public static final String LOAD_FAILED = "加载失败，请稍后再试";

	@Before
	public void startServer() throws Exception {
		AppRun.startServer();
		forgetStatics();
	}

	/** The app's LocalBroadcastManager and preferences are static and would outlive one test. */
	private static void forgetStatics() throws Exception {
		Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
		broadcasts.setAccessible(true);
		broadcasts.set(null, null);
		Field preferences = SharedPreferencesUtil.class.getDeclaredField("sharedPreferences");
		preferences.setAccessible(true);
		((SharedPreferences) preferences.get(null)).edit().clear().commit();
	}

	@After
	public void stopServer() {
		AppRun.stopServer();
	}

	/** Starts the app from its first screen and returns the screen it reaches. */
	public static Activity start() throws Exception {
		return AppRun.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
	}

	/** Types the pair into the login screen, submits it and returns the screen it reaches. */
	public static Activity signIn(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		return open(login, R.id.login_submit);
	}

	public static MainActivity signIn() throws Exception {
		return (MainActivity) signIn(MASTER, MASTER_PASSWORD);
	}

	/** Runs the action and tells whether it called System.exit, which is stopped. */
	@SuppressWarnings("removal")
	public static boolean exits(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(before);
		}
	}

	// ---- screens

	/** Clicks the view and lets the tasks it starts finish. */
	public static void click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		AppRun.settle();
	}

	/** Clicks the view and opens the activity that this starts. */
	public static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return AppRun.follow(from);
	}

	/** From a signed-in MainActivity: the 我的 tab, then its row, returning the screen it opens. */
	public static Activity openFromMeTab(Activity main, int row) throws Exception {
		click(main, R.id.me_layout);
		return open(main, row);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	/** The dialog's NumberPickers (wheels), in layout order. */
	public static List<NumberPicker> wheels(Dialog dialog) {
		List<NumberPicker> wheels = new ArrayList<>();
		collectWheels(dialog.getWindow().getDecorView(), wheels);
		return wheels;
	}

	private static void collectWheels(View view, List<NumberPicker> wheels) {
		if (view instanceof NumberPicker) {
			wheels.add((NumberPicker) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectWheels(((ViewGroup) view).getChildAt(i), wheels);
			}
		}
	}

	// ---- lists (XListView: one header, rows, one footer with 加载更多)

	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view the adapter draws for row i (0 is the first row below the header). */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	public static void clickRow(ListView list, int i) {
		list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
	}

	/** The list's 加载更多 part. */
	public static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
	}

	public static boolean moreShown(ListView list) {
		return footer(list).getVisibility() == View.VISIBLE;
	}

	public static void loadMore(ListView list) throws Exception {
		footer(list).performClick();
		AppRun.settle();
	}

	/** Pulls the list's header down past its height in two moves, as a drag does (the first may only bring
	 * the list back to its top), and lets go, which refreshes it. */
	public static void pull(View list) throws Exception {
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], 10, e[1], 0);
			list.onTouchEvent(ev);
			ev.recycle();
		}
		AppRun.settle();
	}

	// ---- the running server replacement

	/** A declared field of the object, or a static one of the class where owner is a Class. */
	public static Object field(Object owner, String name) throws Exception {
		boolean isStatic = owner instanceof Class;
		Field f = (isStatic ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(isStatic ? null : owner);
	}

	public static void setField(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}

	/** A field of the running server replacement's data: what it holds and recorded (orders, channels…). */
	@SuppressWarnings("unchecked")
	public static <T> T serverData(String name) throws Exception {
		return (T) field(field(field(AppRun.class, "server"), "data"), name);
	}

	/** Ends the server's sessions, as when they time out: the app's calls are refused until it signs in again. */
	public static void expireSessions() throws Exception {
		((java.util.Map<?, ?>) field(field(AppRun.class, "server"), "sessions")).clear();
	}
}
