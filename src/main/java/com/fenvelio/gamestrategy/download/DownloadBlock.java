package com.fenvelio.gamestrategy.download;

/**
 * 下载任务的一段：从 start 起 size 字节（-1 为未知），已下 downloaded 字节，状态同 DownloadInfo
 */
public class DownloadBlock {

	private final DownloadInfo task;

	private final long start;

	private final long size;

	private long downloaded;

	private int status = -1;

	/** 本次开始时的已下载量，用来算速度 */
	long startDownloaded;

	public DownloadBlock(DownloadInfo task, long start, long size) {
		this.task = task;
		this.start = start;
		this.size = size;
	}

	public DownloadInfo getTask() {
		return task;
	}

	public long getStart() {
		return start;
	}

	public long getSize() {
		return size;
	}

	public long getDownloaded() {
		return downloaded;
	}

	/** 同时更新任务速度（K/s） */
	public void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
		long time = System.currentTimeMillis() - task.getStartTime();
		if (time > 0) {
			task.setSpeed((downloaded - startDownloaded) * 1000 / 1024 / time);
		}
	}

	public int getStatus() {
		return status;
	}

	/** 完成（6）或失败（7）交给任务，任务在所有段都到达时才采用 */
	public void setStatus(int status) {
		this.status = status;
		if (status == 6 || status == 7) {
			task.setStatus(status);
			task.setCompleted(task.getStatus() == 6);
		}
	}

	public boolean isCompleted() {
		return size >= 0 && downloaded >= size;
	}
}
