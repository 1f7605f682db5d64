/*
 * Background service that registers broadcast receivers when it is created: one for
 * download-change events, one for package install, removal and change, and one for the minute tick
 * and screen-on. The receivers are registered at runtime, so they only hear broadcasts while this
 * service is alive, and the service cannot be bound.
 */
package com.fenvelio.gamestrategy.download;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.service.DownChangeReceiver;

public class DownloadChangeService extends Service {

	public void registerReceivers() { 
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
		DownChangeReceiver receiver = new DownChangeReceiver();
		registerReceiver(receiver, filter);

		filter = new IntentFilter();// 应用安装删除监听
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		receiver = new DownChangeReceiver();
		registerReceiver(receiver, filter);
		
		filter = new IntentFilter();// 时间检查广播
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		CheckBroadCastReceiver checkReceiver = new CheckBroadCastReceiver();
		registerReceiver(checkReceiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		registerReceivers();
		super.onCreate();
	}
}
