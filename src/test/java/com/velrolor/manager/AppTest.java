package com.velrolor.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.velrolor.manager.activity.LoginActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Runs each test against a fresh server replacement, with the seed's two staff of one agent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static final String MASTER = "13800138001";
	public static final String MASTER_PASSWORD = "123456";
	public static final String STAFF = "13800138002";
	public static final String STAFF_PASSWORD = "654321";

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

	/** Types the pair into the login screen, submits it and returns the screen it reaches. */
	public static Activity signIn(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		return AppRun.follow(login);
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
}
