/*
 * Reads screen height, an optional system bar height and the free space on external storage.
 */
package com.fenvelio.gamestrategy.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 屏幕与存储卡信息
 */
public class AndroidUtil {

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 魅族 SmartBar 的高度，没有 SmartBar 的设备为 0 */
	public static int getSmartBarHeight(Activity activity) {
		try {
			// The dimension is looked up by reflection on an internal resource class. Any failure
			// along the way, whether the class, field or resource is missing, lands in the catch
			// and yields 0.
			Class<?> dimen = Class.forName("com.android.internal.R$dimen");
			int id = dimen.getField("mz_action_button_min_height").getInt(null);
			return activity.getResources().getDimensionPixelSize(id);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 存储卡可用且剩余空间不少于 bytesNeeded */
	public static boolean isSdcardAvailable(int bytesNeeded) {
		File dir = Environment.getExternalStorageDirectory();
		// getUsableSpace counts the bytes this app may write, so needing 1000 with 999 usable
		// gives false.
		return dir != null && dir.getUsableSpace() >= bytesNeeded;
	}
}
