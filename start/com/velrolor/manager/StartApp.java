package com.velrolor.manager;

import android.app.Activity;

import com.velrolor.manager.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: opens the launcher activity under Robolectric, against the server
 * replacement on this machine, and prints the screen it reaches. Run it with the README's start
 * command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRun.startServer();
		try {
			Activity screen = AppRun.follow(
					Robolectric.buildActivity(WelcomeActivity.class).setup().get());
			System.out.println(AppRun.describe(screen));
		} finally {
			AppRun.stopServer();
		}
	}
}
