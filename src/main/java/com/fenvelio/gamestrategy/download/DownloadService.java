/*
 * Service that builds the DownloadManager when created, loads the saved downloads into it,
 * publishes it through GlobalApplication, and mirrors each info as a DownloadRecord in
 * GlobalApplication.downloadTasks. When destroyed, it saves every unfinished download back to the
 * database.
 */
package com.fenvelio.gamestrategy.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.db.DownloadDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadService extends Service {

	DownloadManager manager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = new DownloadManager(this);
		// Saved infos are added before the manager is published, so other code sees the restored
		// list from the start.
		manager.getDownloadList().addAll(DownloadDatabase.getInstance().queryAll());
		GlobalApplication.downloadManager = manager;
		syncDownloadRecords();
	}
	
	private void syncDownloadRecords(){
		if(manager == null){
			return ;
		}
		ArrayList<DownloadInfo> downloadInfos = manager.getDownloadList();
		for(int i=0;i<downloadInfos.size();i++){
			DownloadRecord downloadRecord = new DownloadRecord();
			downloadRecord.setPackageName(downloadInfos.get(i).getPackageName());
			downloadRecord.setUrl(downloadInfos.get(i).getUrl());
			// Finished infos become records at 3 with no uuid or sizes; the rest appear paused at
			// 5 with their progress.
			if(downloadInfos.get(i).isCompleted() || 6 == downloadInfos.get(i).getStatus()){
				downloadRecord.setStatus(3);
			}else{
				downloadRecord.setUuid(downloadInfos.get(i).getUuid());
				downloadRecord.setCurrentSize(downloadInfos.get(i).getDownloadedSize());
				// A total of 0 is stored as 1, while -1 passes through unchanged.
				downloadRecord.setTotalSize(downloadInfos.get(i).getTotalSize()==0?1:downloadInfos.get(i).getTotalSize());
				downloadRecord.setStatus(5);
			}
			GlobalApplication.downloadTasks.add(downloadRecord);
		}
	}

	@Override
	public void onDestroy() {
		List<DownloadInfo> downloads = manager.getDownloadList();
		Iterator<DownloadInfo> iterator = downloads.iterator();
		while (iterator.hasNext()) {
			DownloadInfo downloadInfo = iterator.next();
			if(!downloadInfo.isCompleted()){
				DownloadDatabase.getInstance().save(downloadInfo);
			}
		}
		super.onDestroy();
	}

}
