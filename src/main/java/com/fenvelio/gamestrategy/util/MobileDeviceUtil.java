/*
 * Gives the screen size and the app's version code from one shared instance tied to the
 * application context.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备信息
 */
public class MobileDeviceUtil {

	private static MobileDeviceUtil instance;
	private final Context context;

	private MobileDeviceUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized MobileDeviceUtil getInstance(Context context) {
		// A new instance is made whenever the application context differs from the cached one, for
		// example after a fresh Application is created.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new MobileDeviceUtil(context);
		}
		return instance;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 版本号 */
	public String getVersonCode() {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// Returns "0" if the package manager cannot find this app.
			return "0";
		}
	}
}
