package com.fenvelio.gamestrategy.db;

import android.content.Context;
import android.os.Environment;

/**
 * 建存储卡根目录（下载前按它查剩余空间）
 */
public class StorageDirInitializer {

	public static void init(Context context) {
		Environment.getExternalStorageDirectory().mkdirs();
	}
}
