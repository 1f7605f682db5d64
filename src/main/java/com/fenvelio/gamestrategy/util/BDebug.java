/*
 * Wraps Log so that debug and warning lines appear only while GlobalApplication.isDebug is true.
 * Otherwise every call does nothing.
 */
package com.fenvelio.gamestrategy.util;

import android.util.Log;

import com.fenvelio.gamestrategy.config.GlobalApplication;

/**
 * 调试日志，仅在 is_debug 为 Y 时输出
 */
public class BDebug {

	public static void d(String tag, String msg) {
		if (GlobalApplication.isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (GlobalApplication.isDebug) {
			Log.w(tag, msg);
		}
	}
}
