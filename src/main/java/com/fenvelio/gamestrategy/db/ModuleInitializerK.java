package com.fenvelio.gamestrategy.db;

import android.content.Context;
import android.os.Environment;

/**
 * 建存储卡根目录：下载前按它的剩余空间判断能否存下
 */
public class ModuleInitializerK {

	public static void init(Context context) {
		Environment.getExternalStorageDirectory().mkdirs();
	}
}
