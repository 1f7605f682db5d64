package com.fenvelio.gamestrategy.download.silent;

import android.content.Context;

import com.fenvelio.gamestrategy.db.SilentDownloadDatabase;
import com.fenvelio.gamestrategy.task.DownSuccessDataCollectTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

public class SilentDownloadManager {

	ArrayList<DownloadTask> tasks;

	boolean running = true;

	Context context;

	String downloadDir;

	private long maxAge = 7 * 24 * 60 * 60 * 1000L;

	private SilentDownloadManager() {
	}

	private static SilentDownloadManager instance = new SilentDownloadManager();

	public static SilentDownloadManager getInstance() {
		return instance;
	}

	static void collectDownloadSuccess(DownloadTask task,Context context) {
		AsyncUtils.execute(new DownSuccessDataCollectTask(context, null, false, "",
				task.getId(), "1", task.getFileName(), task.getUrl(), "1"),new Void[0]);
	}

	private void loadTasks() {
		tasks = SilentDownloadDatabase.getInstance(context).getTasks();
	}

	public void init(Context context) {
		this.context = context;
		if (tasks == null) {
			loadTasks();
		}
		this.downloadDir = CommonUtility.getAppDownPath(context) + "download";
	}

	private DownloadThread worker;
	Object lock = new Object();

	public void start() {
		if (worker == null || running == false) {
			if (tasks == null) {
				loadTasks();
			}
			running = true;
			worker = new DownloadThread(this);
			worker.start();
		}
	}

	public void stop() {
		synchronized (lock) {
			running = false;
		}
	}
}
