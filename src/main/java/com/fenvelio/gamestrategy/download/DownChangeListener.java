package com.fenvelio.gamestrategy.download;

/**
 * 下载与安装状态的回调，参数为包名
 */
public interface DownChangeListener {

	void onDownCreat(String packageName);

	void onDownDelete(String packageName);

	void onDownProcessing(String packageName, long receivedBytes, long totalBytes, long speed);

	void onDownSuccess(String packageName);

	void onDownPause(String packageName);

	void onInstallSuccess(String packageName);

	void onDownWait(String packageName);

	void onDownStart(String packageName);

	void onDownConnect(String packageName);

	void onDownFailed(String packageName);
}
