package com.fenvelio.gamestrategy.db;

import android.content.Context;

import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;

/**
 * 建应用下载目录
 */
public class DownloadDirInitializer {

	public static void init(Context context) {
		new File(CommonUtility.getAppDownPath(context) + "download").mkdirs();
	}
}
