/*
 * Shows the app's About screen: once the layout is set and injected, it fills in the title and the
 * version name read from the package manager. Taps on the update row open VersionActivity, and
 * taps on the service-terms row open ServiceTermsActivity.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.LogUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = AboutActivity.class.getSimpleName();

	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.about_version)
	private TextView versionView;
	@InjectView(R.id.about_update)
	private View updateView;
	@InjectView(R.id.about_service_terms)
	private View serviceTermsView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The annotated fields are filled by this call, so every use of them below has to come
		// after it.
		Injector.get(this).inject();
		
		updateView.setOnClickListener(this);
		serviceTermsView.setOnClickListener(this);
		titleView.setText(R.string.about_title);
		versionView.setText(getVersionName());
	}
	
	
	/**
     * 获取当前程序的版本号
     */
	private String getVersionName() {
		// Stays null when the package lookup throws, so in that case the version view is given
		// null.
		String version = null;
		try {
			PackageManager packageManager = getPackageManager();
			// 按应用包名查询，0 表示不附加额外标志
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "版本号未知");
		}
		return version;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_update:
			startActivity(new Intent(this, VersionActivity.class));
			break;
		case R.id.about_service_terms:
			startActivity(new Intent(this, ServiceTermsActivity.class));
			break;
		}
	}

}
