package com.fenvelio.gamestrategy.download;

import android.content.Context;
import android.content.Intent;

import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 下载队列：最多同时下 3 个，其余等待（状态 1）；每个任务一个线程，用 FileDownloadTask 下未完成的段
 */
public class DownloadManager {

	private final Context context;

	private final ArrayList<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();

	/** 有线程在跑的任务 uuid */
	private final Set<String> running = new HashSet<String>();

	public DownloadManager(Context context) {
		this.context = context;
	}

	public ArrayList<DownloadInfo> getDownloadList() {
		return downloadList;
	}

	public synchronized void addTask(DownloadInfo task) {
		downloadList.add(task);
		sendChange(task, "create");
		startTask(task);
	}

	/** 开始或继续；已有 3 个在下时排队 */
	public synchronized void startTask(DownloadInfo task) {
		if (running.contains(task.getUuid())) {
			// 线程还没退出：改回下载中，线程会接着下
			task.setStatus(2);
		} else if (running.size() >= 3) {
			task.setStatus(1);
			sendChange(task, "wait");
		} else {
			run(task);
		}
	}

	/** 暂停：下载线程读到状态 5 后停下并广播 paused */
	public synchronized void pauseTask(DownloadInfo task) {
		task.setStatus(5);
		if (!running.contains(task.getUuid())) {
			sendChange(task, "paused");
		}
	}

	public void resumeTask(DownloadInfo task) {
		startTask(task);
	}

	/** 停下下载线程（删除前） */
	public void stopTask(DownloadInfo task) {
		task.setStatus(5);
	}

	/** 移出队列并删掉文件 */
	public synchronized void removeTask(DownloadInfo task) {
		downloadList.remove(task);
		new File(task.getSavePath(), task.getFileName()).delete();
	}

	public synchronized DownloadInfo findTask(String uuid) {
		for (DownloadInfo task : downloadList) {
			if (task.getUuid().equals(uuid)) {
				return task;
			}
		}
		return null;
	}

	/** 有空位时开始第一个等待中的任务并返回它，否则返回 null */
	public synchronized DownloadInfo startNextTask() {
		for (DownloadInfo task : downloadList) {
			if (running.size() < 3 && task.getStatus() == 1) {
				run(task);
				return task;
			}
		}
		return null;
	}

	private void run(final DownloadInfo task) {
		running.add(task.getUuid());
		task.setStatus(2);
		new Thread() {
			@Override
			public void run() {
				boolean ran;
				do {
					ran = download(task);
				} while (!finished(task, ran));
			}
		}.start();
	}

	/** 依次下载未完成的段，返回是否下载过；还不知道大小的新任务先取大小，建一个覆盖整个文件的段 */
	private boolean download(DownloadInfo task) {
		if (task.getTotalSize() < 0 && task.getDownloadedSize() == 0) {
			int size = readTotalSize(task.getUrl());
			task.setTotalSize(size);
			task.getBlocks().clear();
			task.getBlocks().add(new DownloadBlock(task, 0, size));
		}
		task.setStartTime(System.currentTimeMillis());
		boolean ran = false;
		for (DownloadBlock block : task.getBlocks()) {
			if (!block.isCompleted() && task.getStatus() == 2) {
				block.startDownloaded = block.getDownloaded();
				new FileDownloadTask(context, block).run();
				ran = true;
			}
		}
		return ran;
	}

	/** 线程结束前：停下时又被继续（状态 2）就再下一轮，否则让出位置 */
	private synchronized boolean finished(DownloadInfo task, boolean ran) {
		if (ran && task.getStatus() == 2) {
			return false;
		}
		if (!ran && task.getStatus() == 5) {
			// 还没开始下就被暂停
			sendChange(task, "paused");
		}
		running.remove(task.getUuid());
		startNextTask();
		return true;
	}

	/** HEAD 请求的 Content-Length，取不到为 -1 */
	private static int readTotalSize(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(30000);
			int size = conn.getResponseCode() / 100 == 2 ? conn.getContentLength() : -1;
			conn.disconnect();
			return size;
		} catch (IOException e) {
			return -1;
		}
	}

	private void sendChange(DownloadInfo task, String flag) {
		Intent intent = new Intent(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
		intent.putExtra("packageName", task.getPackageName());
		intent.putExtra("uuid", task.getUuid());
		intent.putExtra("flag", flag);
		context.sendBroadcast(intent);
	}
}
