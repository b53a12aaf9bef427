/*
 * Full-screen splash screen without a title bar. With no network it shows a non-cancelable
 * AlertDialog whose button goes to ExitDialogListener. Otherwise it starts
 * WelcomeVersionCheckTask. startWelcomeTask runs AutoLoginTask, and getVersionName returns the
 * installed version name or null when the lookup fails.
 */
package com.velrolor.manager.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velrolor.manager.R;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.AlertDialog;

/**
 * 欢迎界面
 * 
 */
public class WelcomeActivity extends BaseActivity {

	static final String TAG = WelcomeActivity.class.getSimpleName();

	final String getVersionName() {
		String versionName = null;
		try {
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "版本号未知");
		}
		return versionName;
	}

	void startWelcomeTask() {
		new AutoLoginTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws at runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.welcome);
		Injector.get(this).inject();
		if (!NetWorkUtil.isNetworkAvailable(this)) {
			AlertDialog dialog = new AlertDialog(this);
			dialog.setTitleText(this.getResources().getString(R.string.check_network_title));
			dialog.setContent(this.getResources().getString(R.string.check_network_not_available_desc));
			// Non-cancelable, so the back key or a tap outside cannot dismiss the dialog without
			// its button.
			dialog.setCancelable(false);
			dialog.setPositiveText(this.getResources().getString(R.string.check_network_not_available_exit));
			dialog.setOnDialogListener(new ExitDialogListener(this, dialog));
			dialog.show();
		} else {
			new WelcomeVersionCheckTask(this).execute();
		}
	}
}
