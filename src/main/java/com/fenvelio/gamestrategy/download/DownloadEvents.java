/*
 * Central dispatcher for download lifecycle events. Each notify method updates the shared
 * GlobalApplication state through setDownloadStatus, saves the DownloadInfo where needed, then
 * passes the event to up to three optional listeners, any of which may be null. setDownloadStatus
 * also keeps at most three transfers running by asking the manager for the next queued task, and
 * it refreshes or clears the single ongoing notification. All state lives in static fields of
 * GlobalApplication, so these methods assume the manager and the downloadTasks list already exist.
 */
package com.fenvelio.gamestrategy.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.db.DownloadDatabase;
import com.fenvelio.gamestrategy.db.DownloadChannelInitializer;
import com.fenvelio.gamestrategy.task.DownSuccessDataCollectTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

public class DownloadEvents {

	/**
	 * Finds the DownloadInfo whose uuid matches, copies status onto the DownloadRecord with the
	 * same package name, and returns the info, or null when no uuid matches. The active count is
	 * taken before any change and comes only from the manager's infos; the info's own status is
	 * not changed here.
	 */
	public static DownloadInfo setDownloadStatus(int status, String uuid,Context context) {

		int activeTaskCount = 0;
		DownloadInfo downloadInfo = null;
		ArrayList<DownloadInfo> downloadInfos = GlobalApplication.downloadManager.getDownloadList();
		ArrayList<DownloadInfo> activeDownloadInfos = new ArrayList<DownloadInfo>();
		for (int i = 0; i < downloadInfos.size(); i++) {

			if (downloadInfos.get(i).getUuid().equals(uuid)) {
				downloadInfo = downloadInfos.get(i);
			}

			// Statuses 2, 3 and 4 count as active unless all blocks have ended with at least one
			// failure; e.g. infos at 4, 4 and 5 give a count of 2.
			if (downloadInfos.get(i).getStatus() == 3
					|| downloadInfos.get(i).getStatus() == 4
					|| downloadInfos.get(i).getStatus() == 2) {
				if (!downloadInfos.get(i).isFailed()) {
					activeTaskCount++;
					activeDownloadInfos.add(downloadInfos.get(i));
				}
			}
		}
		int index = -1;
		// The downloadInfo != null test in the loop condition skips the search entirely for an
		// unknown uuid, which leaves index at -1.
		for(int i=0;downloadInfo != null && i<GlobalApplication.downloadTasks.size();i++){
			if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(downloadInfo.getPackageName())){
				index = i;
				GlobalApplication.downloadTasks.get(i).setStatus(status);
				break;
			}
		}
		// a status of -1 means the download was deleted
		if(-1 == status && index != -1){
			GlobalApplication.downloadTasks.remove(index);
		}

		// Progress updates (status 2) never start another task, but any other event may free a
		// slot. With activeTaskCount at 2, the manager is asked for its next task and the matching
		// record is marked 2.
		if (2 != status) {
			if (activeTaskCount < 3) {
				DownloadInfo nextTask = GlobalApplication.downloadManager.startNextTask();
				if (null != nextTask) {
					for(int i=0;i<GlobalApplication.downloadTasks.size();i++){
						if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(nextTask.getPackageName())){
							GlobalApplication.downloadTasks.get(i).setStatus(2);
							break;
						}
					}
				}
			}
		}
		
	 	if(downloadInfo != null){
			NotificationManager notificationManager = null;
			// The NotificationManager is fetched once and cached in GlobalApplication for later
			// calls.
			if(GlobalApplication.notificationManager == null){
				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				GlobalApplication.notificationManager = notificationManager;
				
			}else{
				notificationManager = GlobalApplication.notificationManager;
			}
			
			// Notification id 1 is shared, so each call replaces the same entry. Its title embeds
			// the active count, and it is cancelled once the count reaches zero.
			if(activeTaskCount > 0){
				Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? new Notification.Builder(context, DownloadChannelInitializer.CHANNEL) : new Notification.Builder(context);
				Intent i = new Intent(context,
						DownloadManagerActivity.class);
				// FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with
				// request code 1. A mutability flag must be set when targeting Android 12 or
				// later.
				PendingIntent pi = PendingIntent.getActivity(context, 1, i,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				Notification notification = builder.setSmallIcon(android.R.drawable.stat_sys_download).setTicker("下载")
						.setWhen(System.currentTimeMillis()).setContentTitle(""+activeTaskCount+"项任务正在下载")
						.setContentText("点击查看下载列表").setContentIntent(pi).build();
				notificationManager.notify(1, notification);
			}else{
				notificationManager.cancel(1);
			}
		}
		return downloadInfo;

	}

	/**
	 * Starts a background collect task for the finished package with fixed arguments and does not
	 * wait for its result.
	 */
	private static void reportDownloadSuccess(DownloadInfo task,Context context) {
		DownSuccessDataCollectTask downSuccessDataCollectTask = new DownSuccessDataCollectTask(context, null, false, "",
				task.getPackageName(), "2", task.getFileName(), task.getUrl(), "1");
		AsyncUtils.execute(downSuccessDataCollectTask, new Void[0]);
	}

	public static void notifyDownloadProgress(String uuid, String packageName, long currentSize, long totalSize,
			long speed, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3,Context context) {
		// Every progress tick runs the full status pass with status 2, which also refreshes the
		// notification count.
		setDownloadStatus(2, uuid,context);
		if (null != downChangeListener1) {
			downChangeListener1.onDownProcessing(packageName, currentSize, totalSize, speed);
		}

		if (null != downChangeListener2) {
			downChangeListener2.onDownProcessing(packageName, currentSize, totalSize, speed);
		}
		
		if (null != downChangeListener3) {
			downChangeListener3.onDownProcessing(packageName, currentSize, totalSize, speed);
		}

	}

	/**
	 * Marks only the in-memory record as 2, matched by package name; no DownloadInfo is looked up
	 * or saved here.
	 */
	public static void notifyDownloadCreated(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3) {
		for(int i=0;i<GlobalApplication.downloadTasks.size();i++){
			if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(packageName)){
				GlobalApplication.downloadTasks.get(i).setStatus(2);
				break;
			}
		}
		if (null != downChangeListener1) {
			downChangeListener1.onDownCreat(packageName);
		}

		if (null != downChangeListener2) {
			downChangeListener2.onDownCreat(packageName);
		}
		
		if (null != downChangeListener3) {
			downChangeListener3.onDownCreat(packageName);
		}

		
	}

	public static void notifyDownloadSuccess(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3,Context context) {

		// Status 3 is recorded and the info is saved, then listeners hear the success, then
		// installation of the saved file starts and the success is reported. task is whatever
		// setDownloadStatus found for uuid.
		DownloadInfo task = setDownloadStatus(3, uuid,context);
		DownloadDatabase.getInstance().save(task);
		if (downChangeListener1 != null) downChangeListener1.onDownSuccess(packageName);
		if (downChangeListener2 != null) downChangeListener2.onDownSuccess(packageName);
		if (downChangeListener3 != null) downChangeListener3.onDownSuccess(packageName);
		CommonUtility.installApp(context, task.getFileName());
		reportDownloadSuccess(task,context);
	}

	public static void notifyDownloadConnected(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3) {

		if (null != downChangeListener1) {
			downChangeListener1.onDownConnect(packageName);
		}
		if (null != downChangeListener2) {
			downChangeListener2.onDownConnect(packageName);
		}
		
		if (null != downChangeListener3) {
			downChangeListener3.onDownConnect(packageName);
		}

	}

	public static void notifyDownloadFailed(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3,Context context) {
		// Status 7 is applied to the record and the info is saved before listeners hear of the
		// failure.
		DownloadInfo task = setDownloadStatus(7, uuid,context);
		DownloadDatabase.getInstance().save(task);
		if (downChangeListener1 != null) {
			downChangeListener1.onDownFailed(packageName);
		}

		if (downChangeListener2 != null) {
			downChangeListener2.onDownFailed(packageName);
		}
		
		if (downChangeListener3 != null) {
			downChangeListener3.onDownFailed(packageName);
		}
	}

	/**
	 * Waiting only sets the record to 1; nothing is saved and no slot is freed.
	 */
	public static void notifyDownloadWaiting(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3) {
		
		for(int i=0;i<GlobalApplication.downloadTasks.size();i++){
			if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(packageName)){
				GlobalApplication.downloadTasks.get(i).setStatus(1);
				break;
			}
		}
		
		if (null != downChangeListener1) {
			downChangeListener1.onDownWait(packageName);
		}
		if (null != downChangeListener2) {
			downChangeListener2.onDownWait(packageName);
		}
		
		if (null != downChangeListener3) {
			downChangeListener3.onDownWait(packageName);
		}
	}

	public static void notifyDownloadPaused(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3,Context context) {
		// Pausing records status 5 and saves the info before the listeners are told.
		DownloadInfo task = setDownloadStatus(5, uuid,context);
		DownloadDatabase.getInstance().save(task);
		if (downChangeListener1 != null) {
			downChangeListener1.onDownPause(packageName);
		}

		if (downChangeListener2 != null) {
			downChangeListener2.onDownPause(packageName);
		}
		
		if (downChangeListener3 != null) {
			downChangeListener3.onDownPause(packageName);
		}
	}

	/**
	 * Marks the record as 2 and hands the info back to the manager to run; listeners are not told
	 * here.
	 */
	public static void resumeDownload(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3,Context context) {

		DownloadInfo task = setDownloadStatus(2, uuid,context);		
		GlobalApplication.downloadManager.startTask(task);
	
	}

	public static void deleteDownload(String uuid, String packageName, DownChangeListener downChangeListener1,
			DownChangeListener downChangeListener2, DownChangeListener downChangeListener3,Context context) {

		// Status -1 removes the record from downloadTasks. The manager then stops and drops the
		// task, and the database row is deleted before listeners are told.
		DownloadInfo task = setDownloadStatus(-1, uuid,context);
		GlobalApplication.downloadManager.stopTask(task);
		GlobalApplication.downloadManager.removeTask(task);
		DownloadDatabase.getInstance().delete(task);
		if (downChangeListener1 != null) {
			downChangeListener1.onDownDelete(packageName);
		}

		if (downChangeListener2 != null) {
			downChangeListener2.onDownDelete(packageName);
		}
		
		if (downChangeListener3 != null) {
			downChangeListener3.onDownDelete(packageName);
		}
	}

}
