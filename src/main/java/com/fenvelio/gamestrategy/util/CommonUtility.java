/*
 * Gathers small helpers used across the app: toasts, clipboard, network check, size formatting,
 * storage paths, and starting downloads or installs. Downloads live in getAppDownPath plus
 * download. directDown writes there and installApp reads from the same folder, so the two must
 * agree on that path and on the .apk file name.
 */
package com.fenvelio.gamestrategy.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StatFs;
import android.widget.Toast;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.download.DownloadInfo;
import com.fenvelio.gamestrategy.download.DownloadRecord;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 通用工具
 */
public class CommonUtility {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void setClipBoard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and having no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 字节数转为 B/K/M/G 文字 */
	public static String formetFileSize(long size) {
		// The pattern "#.00" always shows two decimals, so 1536 becomes 1.50K and 1048576 becomes
		// 1.00M, while sizes under 1024 print as whole bytes, such as 512B.
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "M";
		}
		// Everything from 1073741824 bytes up stays in G, however large; for example 3221225472
		// gives 3.00G.
		return df.format((double) size / 1073741824) + "G";
	}

	/** 存储卡可用字节数 */
	public static long displaySdcardMemory() {
		File dir = android.os.Environment.getExternalStorageDirectory();
		// The directory is created if it is missing, because StatFs needs an existing path.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		StatFs statFs = new StatFs(dir.getPath());
		return statFs.getAvailableBytes();
	}

	/** 应用下载目录，以 / 结尾 */
	public static String getAppDownPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		// External app storage is preferred, and internal storage is used when it is unavailable.
		// The trailing separator lets callers append download directly.
		return dir.getAbsolutePath() + File.separator;
	}

	/** 安装已下载的 apk */
	public static void installApp(Context context, String fileName) {
		File file = new File(getAppDownPath(context) + "download", fileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets this run from a context that is not an Activity, such as a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 直接下载一个地址，包名取文件名 */
	public static void directDown(Context context, String url) {
		// The name is everything after the last slash, so a URL ending in /pkg/game gives game,
		// which then becomes game.apk.
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		if (!fileName.endsWith(".apk")) {
			fileName = fileName + ".apk";
		}
		// Dropping the last four characters strips .apk, so game.apk gives the package name game.
		String packageName = fileName.substring(0, fileName.length() - 4);
		File dir = new File(getAppDownPath(context) + "download");
		dir.mkdirs();
		DownloadInfo info = new DownloadInfo(url, dir.getAbsolutePath(), fileName, 1, packageName, packageName, true);
		DownloadRecord record = new DownloadRecord();
		record.setPackageName(packageName);
		record.setUrl(url);
		record.setUuid(info.getUuid());
		// The record carries info's uuid and is added to the shared list before the task is
		// queued, so the two can be matched by uuid.
		GlobalApplication.downloadTasks.add(record);
		GlobalApplication.downloadManager.addTask(info);
		showToast(context, "开始下载");
	}

	/** 启动下载/安装/时间监听服务 */
	public static void checkService(Context context) {
		// Calling this again is fine as far as Android goes: a running service gets another
		// onStartCommand rather than a second instance.
		context.startService(new Intent(context, DownloadChangeService.class));
	}
}
