package com.fenvelio.gamestrategy.download.silent;

/**
 * 静默下载任务：下到应用下载目录的 fileName.temp，完成后改名为 fileName.apk，state 为 1
 */
public class DownloadTask {

	private final String id;

	private final String url;

	private final String fileName;

	private String path;

	private int downloadedSize;

	private int totalSize;

	private int state;

	public DownloadTask(String id, String url, String fileName) {
		this.id = id;
		this.url = url;
		this.fileName = fileName;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
