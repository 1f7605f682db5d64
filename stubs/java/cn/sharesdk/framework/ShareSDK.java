/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: platforms work between initSDK and stopSDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	static boolean started;

	public static void initSDK(Context context) {
		started = true;
	}

	public static void stopSDK(Context context) {
		started = false;
	}
}
