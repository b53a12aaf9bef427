/*
 * Application subclass that publishes itself through a static field set in onCreate. It keeps a
 * process-wide Auth and the debug and channel settings as statics, and reads string entries from
 * the application's manifest meta-data.
 */
package com.velrolor.manager;

import org.apache.commons.lang3.StringUtils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velrolor.manager.entity.Auth;

public class AppContext extends Application {
	private static AppContext instance;
	private static Auth auth = new Auth();

	public static Boolean debug = false;
	public static String channelCode = null;

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * Returns null for a null or empty key, a missing bundle or key, or a failed package lookup;
	 * it needs onCreate to have set instance first.
	 */
	public static String getMetaData(String key) {
		String metaData = null;
		if (!StringUtils.isEmpty(key)) {
			try {
				ApplicationInfo appInfo = instance.getPackageManager()
						.getApplicationInfo(instance.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = appInfo != null ? appInfo.metaData : null;
				if (bundle != null) {
					metaData = bundle.getString(key);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return metaData;
	}

	public static void setAuth(Auth value) {
		auth = value;
	}

	public static Auth getAuth() {
		return auth;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
