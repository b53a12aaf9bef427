/*
 * Checks the welcome screen's start-up checks. With no active network it shows a dialog whose
 * button exits. When the stub server is stopped, the version check fails and shows its failure
 * dialog, and when the check passes the app moves to the login screen.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.velrolor.manager.activity.LoginActivity;
import com.velrolor.manager.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeTest extends AppTest {

	@Test
	public void offlineShowsTheNetworkDialogWhoseButtonExits() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means the app sees no connection.
		shadowOf(manager).setActiveNetworkInfo(null);
		Activity screen = start();
		assertTrue(screen instanceof WelcomeActivity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(AppRun.describe(screen).contains(screen.getString(R.string.check_network_not_available_desc)));
		assertTrue(exits(() -> dialog.findViewById(R.id.positive_btn).performClick()));
	}

	@Test
	public void failedVersionCheckShowsTheFailureDialog() throws Exception {
		AppRun.stopServer();
		Activity screen = start();
		assertTrue(screen instanceof WelcomeActivity);
		String shown = AppRun.describe(screen);
		assertTrue(shown, shown.contains(screen.getString(R.string.check_version_failed_title)));
		assertTrue(shown.contains(screen.getString(R.string.check_version_failed_desc)));
	}

	@Test
	public void passingVersionCheckOpensLogin() throws Exception {
		// With the default server running and nothing stored, a start ends on the login screen.
		assertTrue(start() instanceof LoginActivity);
	}
}
