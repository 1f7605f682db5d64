package com.fenvelio.gamestrategy.db;

import android.content.Context;

/**
 * 打开下载任务库（首次启动时建表），免得下载线程第一次保存时才建
 */
public class ModuleInitializerB {

	public static void init(Context context) {
		DownloadDatabase.getInstance().getWritableDatabase();
	}
}
