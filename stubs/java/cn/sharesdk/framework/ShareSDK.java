/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: platforms work between initSDK and stopSDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static int started;

	public static synchronized void initSDK(Context context) {
		started++;
	}

	public static synchronized void stopSDK(Context context) {
		if (started > 0) {
			started--;
		}
	}

	static synchronized boolean isStarted() {
		return started > 0;
	}
}
