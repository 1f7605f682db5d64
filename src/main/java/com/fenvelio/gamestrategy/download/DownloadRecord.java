package com.fenvelio.gamestrategy.download;

/**
 * 下载记录：包名、地址、任务 uuid、进度和状态（同 GameIntroduceActivity.downState）
 */
public class DownloadRecord {

	private String packageName;
	private String url;
	private String uuid;
	private long currentSize;
	private long totalSize;
	private int state;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public int getState() {
		return state;
	}

	public void setStatus(int state) {
		this.state = state;
	}
}
