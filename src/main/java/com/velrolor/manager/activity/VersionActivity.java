/*
 * Shows the installed and latest app versions and downloads and installs an update. onCreate fills
 * in the current version, sets external storage as the download directory and starts
 * VersionCheckTask. The update button works only once versionInfo has a non-blank latest URL; it
 * then swaps itself for the progress bar and starts ApkDownloadThread. installApk launches the
 * package installer only for a downloaded APK with the same package name and signing certificates
 * as the running app, and deletes a mismatched file. handler holds a DownloadProgressHandler bound
 * to this activity, and destroyed turns true in onDestroy.
 */
package com.velrolor.manager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.VersionInfo;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.HorizontalProgressBarWithNumber;

import java.io.File;
import java.util.Arrays;

/**
 * 版本信息
 * 
 */
public class VersionActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = VersionActivity.class.getSimpleName();

	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.version_current)
	private TextView currentVersionView;
	@InjectView(R.id.version_latest)
	TextView latestVersionView;
	@InjectView(R.id.version_update)
	Button updateButton;
	@InjectView(R.id.version_progress)
	HorizontalProgressBarWithNumber progressBar;
	/**
	 * versionInfo, apkFileName and progressValue are never assigned in this class; onClick needs
	 * versionInfo to be non-null before a download can start.
	 */
	VersionInfo versionInfo;
	File downloadDir;
	String apkFileName;
	int progressValue;
	boolean destroyed = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadProgressHandler(this);

	/**
	 * Returns null when the package lookup fails.
	 */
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

	// 校验安装包的包名与签名是否与当前应用一致
	private boolean matchesAppSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		// A missing or unparsable archive gives null, and an archive with no signatures or a
		// different package name also fails the check.
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the certificate arrays element by element, so both the
			// certificates and their order must match.
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 安装已下载的 apk
	void installApk() {
		// If no file exists under downloadDir with apkFileName, the method does nothing.
		File apkFile = new File(downloadDir, apkFileName);
		if (apkFile.exists()) {
			if (!matchesAppSignature(apkFile)) {
				LogUtil.e(TAG, "安装包签名与当前应用不一致");
				apkFile.delete();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_update:
			// !isNotBlank is the same as isBlank, so a null, empty or whitespace-only URL stops
			// here with a toast.
			if (versionInfo == null || !org.apache.commons.lang3.StringUtils.isNotBlank(versionInfo.getLatestUrl())) {
				Toast.makeText(VersionActivity.this, R.string.version_download_url_not_found, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Hiding the button keeps it from being tapped again while the download thread runs.
			updateButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);

			new ApkDownloadThread(this).start();
			Toast.makeText(VersionActivity.this, R.string.version_download_start, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		Injector.get(this).inject();
		currentVersionView.setText(String.format(getString(R.string.version_current_version), getVersionName()));
		titleView.setText(R.string.version_title);
		updateButton.setOnClickListener(this);
		downloadDir = Environment.getExternalStorageDirectory();

		new VersionCheckTask(this, this).execute();// 版本检测
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}
