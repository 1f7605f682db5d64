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
 * 下载变化广播按 flag 交给 DownloadEvents，应用安装/卸载广播转为安装回调；回调给当前监听 listener（游戏详情页）
 */
public class DownChangeReceiver extends BroadcastReceiver {

	public static DownChangeListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() != null) {
			onPackageChange(intent);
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
			DownloadEvents.notifyDownloadCreated(uuid, packageName, listener, null, null);
			break;
		case "start":
			DownloadEvents.resumeDownload(uuid, packageName, listener, null, null, context);
			break;
		case "delete":
			DownloadEvents.deleteDownload(uuid, packageName, listener, null, null, context);
			break;
		case "connect":
			DownloadEvents.notifyDownloadConnected(uuid, packageName, listener, null, null);
			break;
		case "process":
			DownloadEvents.notifyDownloadProgress(uuid, packageName, intent.getLongExtra("currentSize", 0),
					intent.getLongExtra("totalSize", 0), intent.getLongExtra("speed", 0), listener, null, null, context);
			break;
		case "complete":
			DownloadEvents.notifyDownloadSuccess(uuid, packageName, listener, null, null, context);
			break;
		case "paused":
			DownloadEvents.notifyDownloadPaused(uuid, packageName, listener, null, null, context);
			break;
		case "wait":
			DownloadEvents.notifyDownloadWaiting(uuid, packageName, listener, null, null);
			break;
		case "fail":
			DownloadEvents.notifyDownloadFailed(uuid, packageName, listener, null, null, context);
			break;
		}
	}

	/** 安装：回调；卸载（不是升级）：从已安装记录中去掉，详情页回到可下载 */
	private void onPackageChange(Intent intent) {
		String pkg = intent.getData().getSchemeSpecificPart();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && listener != null) {
			listener.onInstallSuccess(pkg);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			GlobalApplication.flagMap.remove(pkg);
			GlobalApplication.valueMap.remove(pkg);
			for (Iterator<InstalledPkgs> it = GlobalApplication.installedPkgs.iterator(); it.hasNext();) {
				if (pkg.equals(it.next().getPkg())) {
					it.remove();
				}
			}
			if (listener != null) {
				listener.onDownDelete(pkg);
			}
		}
	}
}
