/*
 * Constructing it schedules, for CheckService and then MessageService, a repeating
 * elapsed-realtime wakeup alarm that starts the service every half hour, the first after one
 * interval. Setting an alarm with an equal PendingIntent replaces the old one, so constructing it
 * again does not add duplicate alarms.
 */
package com.fenvelio.gamestrategy.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenvelio.gamestrategy.service.CheckService;
import com.fenvelio.gamestrategy.service.MessageService;

/**
 * 定时唤醒：每半小时重新启动检测服务和消息服务
 */
public class AlarmScheduler {

	public AlarmScheduler(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long interval = AlarmManager.INTERVAL_HALF_HOUR;
		for (Class<?> service : new Class<?>[] {CheckService.class, MessageService.class}) {
			PendingIntent pi = PendingIntent.getService(context, 0, new Intent(context, service),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
					interval, pi);
		}
	}
}
