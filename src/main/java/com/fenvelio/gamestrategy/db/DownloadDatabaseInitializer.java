/*
 * Forces the download table to be created; DownloadDatabase.init must run first.
 */
package com.fenvelio.gamestrategy.db;

import android.content.Context;

/**
 * 打开下载任务库（首次启动时建表）
 */
public class DownloadDatabaseInitializer {

	public static void init(Context context) {
		DownloadDatabase.getInstance().getWritableDatabase();
	}
}
