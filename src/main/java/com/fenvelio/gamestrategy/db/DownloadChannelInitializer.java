/*
 * Registers a low-importance notification channel with id "download" on Android 8 and later. On
 * older releases it does nothing.
 */
package com.fenvelio.gamestrategy.db;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 建下载通知渠道（Android 8 起需要）
 */
public class DownloadChannelInitializer {

	public static final String CHANNEL = "download";

	public static void init(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Registering the same id again does not add a second channel, so calling this at each
			// start is harmless.
			context.getSystemService(NotificationManager.class)
					.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
		}
	}
}
