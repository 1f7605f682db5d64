package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.BDebug;

import java.util.Map;

/**
 * 下载完成上报：gid（不知道时为空）、pkg（包名，静默下载为任务 id）、type（"1" 静默下载，"2" 用户下载）、
 * 文件名、下载地址和状态（"1" 成功）
 */
public class DownSuccessDataCollectTask extends BaseTask {

	private final String gid;
	private final String pkg;
	private final String type;
	private final String fileName;
	private final String downUrl;
	private final String status;

	public DownSuccessDataCollectTask(Context context, View loadingView, boolean showLoadingDialog, String gid,
			String pkg, String type, String fileName, String downUrl, String status) {
		super(context, loadingView, showLoadingDialog);
		this.gid = gid;
		this.pkg = pkg;
		this.type = type;
		this.fileName = fileName;
		this.downUrl = downUrl;
		this.status = status;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_DOWN_SUCCESS);
	}

	@Override
	public Data getRequestData() {
		return request("gid", gid, "pkg", pkg, "type", type, "fileName", fileName, "url", downUrl,
				"status", status);
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<Map<String, Object>>>() {
		});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		if (!isOk(obj)) {
			BDebug.w("DownSuccessDataCollectTask", pkg + " 上报失败：" + errorMessage);
		}
	}
}
