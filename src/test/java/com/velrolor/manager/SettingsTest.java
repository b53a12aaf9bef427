/*
 * Checks the settings screens reached from the 我的 tab: changing the password, the about and
 * version pages, downloading an optional update, and logging out. Each test signs in as the master
 * through settings(), then acts on views and asserts toasts, stored preferences, the stub server's
 * staff data and which activity starts next. serveVersion from SignInTest restarts the server with
 * another version record, and the @After hook stops that server after each test.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.velrolor.manager.activity.AboutActivity;
import com.velrolor.manager.activity.LoginActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.activity.ResetPwdActivity;
import com.velrolor.manager.activity.ServiceTermsActivity;
import com.velrolor.manager.activity.SettingActivity;
import com.velrolor.manager.activity.VersionActivity;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.MD5;
import com.velrolor.manager.util.SharedPreferencesUtil;
import com.velrolor.manager.util.UrlConfig;

import org.apache.http.client.methods.HttpPost;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class SettingsTest extends AppTest {

	/** Signs in as the master and opens Settings from the 我的 tab. */
	static Activity settings() throws Exception {
		return openFromMeTab(signIn(), R.id.me_setting_layout);
	}

	static void submitPasswords(Activity screen, String old, String pwd, String confirm)
			throws Exception {
		((EditText) screen.findViewById(R.id.reset_pwd_old)).setText(old);
		((EditText) screen.findViewById(R.id.reset_pwd_new)).setText(pwd);
		((EditText) screen.findViewById(R.id.reset_pwd_confirm)).setText(confirm);
		click(screen, R.id.reset_pwd_submit);
	}

	@After
	public void stopServedVersion() {
		SignInTest.stopVersionServer();
	}

	@Test
	public void changePasswordNeedsTheOldOneAndTheNewOneSignsIn() throws Exception {
		Activity screen = open(settings(), R.id.setting_pwd_layout);
		assertTrue(screen instanceof ResetPwdActivity);
		submitPasswords(screen, MASTER_PASSWORD, "111111", "222222");
		assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
		// Empty new and confirm fields, or a new password without its confirmation, change
		// nothing: the first staff record's stored hash is still that of the master password.
		submitPasswords(screen, MASTER_PASSWORD, "", "");
		submitPasswords(screen, MASTER_PASSWORD, "556677", "");
		assertEquals(MD5.toMD5(MASTER_PASSWORD), field(AppTest.<List<Object>>serverData("staff").get(0), "password"));
		// A wrong old password leaves the fields as typed and the stored hash unchanged.
		submitPasswords(screen, STAFF_PASSWORD, "111111", "111111");
		assertEquals("111111", text(screen, R.id.reset_pwd_new));
		assertEquals(MD5.toMD5(MASTER_PASSWORD),
				SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.PASSWORD, null));
		// With the right old password the change succeeds, the fields clear and the stored hash
		// becomes that of the new password, after which only the new password signs in.
		submitPasswords(screen, MASTER_PASSWORD, "111111", "111111");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.reset_pwd_old) + text(screen, R.id.reset_pwd_new)
				+ text(screen, R.id.reset_pwd_confirm));
		assertEquals(MD5.toMD5("111111"),
				SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.PASSWORD, null));
		assertTrue(signIn(MASTER, MASTER_PASSWORD) instanceof LoginActivity);
		assertTrue(signIn(MASTER, "111111") instanceof MainActivity);
	}

	@Test
	public void aboutShowsTheVersionTheLatestOneAndTheTerms() throws Exception {
		Activity about = open(settings(), R.id.setting_about_layout);
		assertTrue(about instanceof AboutActivity);
		assertEquals("1.0.0", text(about, R.id.about_version));
		Activity version = open(about, R.id.about_update);
		assertTrue(version instanceof VersionActivity);
		assertEquals("当前版本：1.0.0", text(version, R.id.version_current));
		assertEquals("最新版本：1.0.0", text(version, R.id.version_latest));
		// The latest version equals the current one, so the update button stays hidden.
		assertEquals(View.GONE, version.findViewById(R.id.version_update).getVisibility());
		Activity terms = open(about, R.id.about_service_terms);
		assertTrue(terms instanceof ServiceTermsActivity);
		assertEquals("服务条款", text(terms, R.id.common_title_text));
	}

	@Test
	public void olderVersionDownloadsButAForeignFileIsDeletedAndNotInstalled() throws Exception {
		// Latest 1.1.0 with lowest 1.0.0 makes the update optional: the app at 1.0.0 starts
		// normally and the version page offers the download.
		SignInTest.serveVersion("1.1.0", "1.0.0");
		Activity about = open(settings(), R.id.setting_about_layout);
		Activity version = open(about, R.id.about_update);
		assertEquals("当前版本：1.0.0", text(version, R.id.version_current));
		assertEquals("最新版本：1.1.0", text(version, R.id.version_latest));
		View update = version.findViewById(R.id.version_update);
		assertEquals(View.VISIBLE, update.getVisibility());
		ProgressBar progress = version.findViewById(R.id.version_progress);
		// The click starts the download and runLooper pumps the main looper for its progress
		// messages; the test expects the run to end in an exit.
		assertTrue(exits(() -> {
			update.performClick();
			SignInTest.runLooper();
		}));
		assertTrue(progress.getProgress() > 0);
		// Progress above zero shows the download ran, while the missing file and the absence of
		// any started activity show it was neither kept nor installed.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "1.1.0.apk").exists());
		assertNull(shadowOf(version).getNextStartedActivity());
	}

	@Test
	public void logoutEndsTheSessionAndTheNextStartDoesNotSignIn() throws Exception {
		Activity settings = settings();
		assertTrue(settings instanceof SettingActivity);
		// The shared client's session is live before logout, so the later 401 comes from logging
		// out and not from an expired session.
		assertEquals(200, HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.HOME_SALE_INFO))
				.getStatusLine().getStatusCode());
		settings.findViewById(R.id.setting_logout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The negative button only closes the dialog; nothing starts and the session remains.
		dialog.findViewById(R.id.negative_btn).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(settings).getNextStartedActivity());
		settings.findViewById(R.id.setting_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
		assertTrue(AppRun.follow(settings) instanceof LoginActivity);
		assertEquals(401, HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.HOME_SALE_INFO))
				.getStatusLine().getStatusCode());
		assertNull(SharedPreferencesUtil.getStringValue(SharedPreferencesUtil.PASSWORD, null));
		// With the stored password gone, a fresh start stops at the login screen.
		assertTrue(start() instanceof LoginActivity);
	}
}
