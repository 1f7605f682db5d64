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
import java.util.List;
import java.util.Set;

/**
 * 下载队列：最多同时下载 3 个任务，其余等待（状态 1）。每个任务一个线程，依次用 FileDownloadTask
 * 下载未完成的段；新任务先向服务器取文件大小（Content-Length，取不到为 -1），建一个覆盖整个文件的段。
 * 状态变化以 ACTION_DOWNLOAD_CHANGE 广播发出（flag：create、wait、paused，其余由 FileDownloadTask 发）
 */
public class DownloadManager {

	/** 同时下载的任务数 */
	private static final int MAX_RUNNING = 3;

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

	/** 加入新任务，通知已创建，然后开始或排队 */
	public synchronized void addTask(DownloadInfo task) {
		downloadList.add(task);
		sendChange(task, "create");
		startTask(task);
	}

	/** 开始（或继续）任务；已满 3 个时排队等待 */
	public synchronized void startTask(DownloadInfo task) {
		if (running.contains(task.getUuid())) {
			// 线程还没退出：改回下载中，线程会接着下
			task.setStatus(2);
		} else if (running.size() >= MAX_RUNNING) {
			task.setStatus(1);
			sendChange(task, "wait");
		} else {
			run(task);
		}
	}

	/** 暂停：下载线程读到状态 5 后停下并广播 paused；没有线程的任务直接广播 */
	public synchronized void pauseTask(DownloadInfo task) {
		task.setStatus(5);
		if (!running.contains(task.getUuid())) {
			sendChange(task, "paused");
		}
	}

	public void resumeTask(DownloadInfo task) {
		startTask(task);
	}

	/** 停止下载线程（删除前调用） */
	public synchronized void stopTask(DownloadInfo task) {
		task.setStatus(5);
	}

	/** 移出队列并删掉已下载的文件 */
	public synchronized void removeTask(DownloadInfo task) {
		downloadList.remove(task);
		new File(task.getSavePath(), task.getFileName()).delete();
	}

	public synchronized DownloadInfo findTask(String uuid) {
		for (int i = 0; i < downloadList.size(); i++) {
			if (downloadList.get(i).getUuid().equals(uuid)) {
				return downloadList.get(i);
			}
		}
		return null;
	}

	/** 有空位时开始第一个等待中的任务，返回它；没有则返回 null */
	public synchronized DownloadInfo startNextTask() {
		if (running.size() >= MAX_RUNNING) {
			return null;
		}
		for (int i = 0; i < downloadList.size(); i++) {
			DownloadInfo task = downloadList.get(i);
			if (task.getStatus() == 1 && !running.contains(task.getUuid())) {
				run(task);
				return task;
			}
		}
		return null;
	}

	private void run(final DownloadInfo task) {
		running.add(task.getUuid());
		task.setStatus(2);
		new Thread("download-" + task.getPackageName()) {
			@Override
			public void run() {
				boolean ran;
				do {
					ran = download(task);
				} while (!finished(task, ran));
			}
		}.start();
	}

	/** 依次下载未完成的段，返回是否下载过 */
	private boolean download(DownloadInfo task) {
		if (task.getTotalSize() < 0 && task.getDownloadedSize() == 0) {
			// 新任务（或上次没取到大小）：取文件大小，建一个覆盖整个文件的段
			long size = readTotalSize(task.getUrl());
			task.setTotalSize((int) size);
			List<DownloadBlock> blocks = new ArrayList<DownloadBlock>();
			blocks.add(new DownloadBlock(task, 0, size));
			task.setBlocks(blocks);
		}
		new File(task.getSavePath()).mkdirs();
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

	/** 线程结束前：停下时又被继续（状态 2）就再下一轮，否则让出位置给等待的任务 */
	private synchronized boolean finished(DownloadInfo task, boolean ran) {
		if (ran && task.getStatus() == 2) {
			return false;
		}
		if (!ran && task.getStatus() == 5) {
			// 还没开始下载就被暂停
			sendChange(task, "paused");
		}
		running.remove(task.getUuid());
		startNextTask();
		return true;
	}

	/** 文件大小：HEAD 请求的 Content-Length，取不到为 -1 */
	private static long readTotalSize(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(30 * 1000);
			try {
				return conn.getResponseCode() / 100 == 2 ? conn.getContentLengthLong() : -1;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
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
