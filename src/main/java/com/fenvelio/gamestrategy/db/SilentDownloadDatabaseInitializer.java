package com.fenvelio.gamestrategy.db;

import android.content.Context;

/**
 * 打开静默下载任务库（首次启动时建表）
 */
public class SilentDownloadDatabaseInitializer {

	public static void init(Context context) {
		SilentDownloadDatabase.getInstance(context).getWritableDatabase();
	}
}
