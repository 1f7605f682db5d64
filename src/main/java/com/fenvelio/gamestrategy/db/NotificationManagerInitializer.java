package com.fenvelio.gamestrategy.db;

import android.app.NotificationManager;
import android.content.Context;

import com.fenvelio.gamestrategy.config.GlobalApplication;

/**
 * 取通知管理器，供下载通知用
 */
public class NotificationManagerInitializer {

	public static void init(Context context) {
		GlobalApplication.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
