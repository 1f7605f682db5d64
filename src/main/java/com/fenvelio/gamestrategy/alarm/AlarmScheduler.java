package com.fenvelio.gamestrategy.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenvelio.gamestrategy.service.CheckService;
import com.fenvelio.gamestrategy.service.MessageService;

/**
 * 定时唤醒：每隔一段时间重新启动检测服务和消息服务
 */
public class AlarmScheduler {

	/** 唤醒间隔 */
	public static final long INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;

	public AlarmScheduler(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long first = SystemClock.elapsedRealtime() + INTERVAL;
		for (Class<?> service : new Class<?>[] { CheckService.class, MessageService.class }) {
			PendingIntent pi = PendingIntent.getService(context, 0, new Intent(context, service),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, first, INTERVAL, pi);
		}
	}
}
