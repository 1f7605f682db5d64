package com.fenvelio.gamestrategy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownChangeListener;
import com.fenvelio.gamestrategy.download.DownloadEvents;

import java.util.Iterator;

/**
 * 下载变化广播（flag 区分：create、start、delete 为请求，其余为下载进展）交给 DownloadEvents，
 * 应用安装/卸载广播转为安装回调。回调给当前的监听 a（游戏详情页）
 */
public class DownChangeReceiver extends BroadcastReceiver {

	public static DownChangeListener a;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (a != null) {
				a.onInstallSuccess(intent.getData().getSchemeSpecificPart());
			}
			return;
		}
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				onUninstalled(intent.getData().getSchemeSpecificPart());
			}
			return;
		}
		if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
			return;
		}
		String uuid = intent.getStringExtra("uuid");
		String packageName = intent.getStringExtra("packageName");
		// 已删除的任务的迟到广播不再处理
		if (GlobalApplication.downloadManager.findTask(uuid) == null) {
			return;
		}
		switch (intent.getStringExtra("flag")) {
		case "create":
			DownloadEvents.notifyDownloadCreated(uuid, packageName, a, null, null);
			break;
		case "start":
			DownloadEvents.resumeDownload(uuid, packageName, a, null, null, context);
			break;
		case "delete":
			DownloadEvents.deleteDownload(uuid, packageName, a, null, null, context);
			break;
		case "connect":
			DownloadEvents.notifyDownloadConnected(uuid, packageName, a, null, null);
			break;
		case "process":
			DownloadEvents.notifyDownloadProgress(uuid, packageName, intent.getLongExtra("currentSize", 0),
					intent.getLongExtra("totalSize", 0), intent.getLongExtra("speed", 0), a, null, null, context);
			break;
		case "complete":
			DownloadEvents.notifyDownloadSuccess(uuid, packageName, a, null, null, context);
			break;
		case "paused":
			DownloadEvents.notifyDownloadPaused(uuid, packageName, a, null, null, context);
			break;
		case "wait":
			DownloadEvents.notifyDownloadWaiting(uuid, packageName, a, null, null);
			break;
		case "fail":
			DownloadEvents.notifyDownloadFailed(uuid, packageName, a, null, null, context);
			break;
		default:
			break;
		}
	}

	/** 卸载：从已安装记录中去掉，详情页回到可下载 */
	private void onUninstalled(String packageName) {
		GlobalApplication.flagMap.remove(packageName);
		GlobalApplication.valueMap.remove(packageName);
		Iterator<InstalledPkgs> iterator = GlobalApplication.installedPkgs.iterator();
		while (iterator.hasNext()) {
			if (packageName.equals(iterator.next().getPkg())) {
				iterator.remove();
			}
		}
		if (a != null) {
			a.onDownDelete(packageName);
		}
	}
}
