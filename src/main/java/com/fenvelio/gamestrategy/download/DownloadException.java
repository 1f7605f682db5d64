package com.fenvelio.gamestrategy.download;

/**
 * 下载连接失败（应答不是 2xx）
 */
public class DownloadException extends Exception {

	public DownloadException(String message) {
		super(message);
	}
}
