/*
 * Builds the download task from the fragment's gameInfo, records it in the global task list and on
 * the fragment, then queues it with the shared download manager.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownloadInfo;
import com.fenvelio.gamestrategy.download.DownloadRecord;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;

/**
 * 下载按钮：为游戏的第一个包建下载任务（存到应用下载目录，文件名为包名.apk），登记后交给下载管理器
 */
class DownloadClickListener implements View.OnClickListener {

	private final GameIntroduceActivity fragment;

	DownloadClickListener(GameIntroduceActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		// gameInfo must hold at least one package, because the first one names both the record and
		// the file.
		InstalledPkgs pkg = fragment.gameInfo.getPkgs().get(0);
		String url = fragment.gameInfo.getDownUrl();
		// mkdirs creates any missing folders before the absolute path is handed to the task.
		File dir = new File(CommonUtility.getAppDownPath(context) + "download");
		dir.mkdirs();
		DownloadInfo info = new DownloadInfo(url, dir.getAbsolutePath(), pkg.getPkg() + ".apk", 1,
				fragment.gameInfo.getAppName(), pkg.getPkg(), true);
		// The record links the package name and URL to the task's uuid in the global list.
		DownloadRecord record = new DownloadRecord();
		record.setPackageName(pkg.getPkg());
		record.setUrl(url);
		record.setUuid(info.getUuid());
		GlobalApplication.downloadTasks.add(record);
		// The fragment keeps this task as its current download.
		fragment.downloadTask = info;
		GlobalApplication.downloadManager.addTask(info);
	}
}
