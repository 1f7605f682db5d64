/*
 * Creates the crash folder under the app's files; a folder that already exists is left as it is.
 */
package com.fenvelio.gamestrategy.db;

import android.content.Context;

import java.io.File;

/**
 * 建崩溃日志目录 files/crash
 */
public class CrashDirInitializer {

	public static void init(Context context) {
		new File(context.getFilesDir(), "crash").mkdirs();
	}
}
