/*
 * Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo: the Sina Weibo sign-in platform.
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public SinaWeibo(Context context) {
		super(context);
	}
}
