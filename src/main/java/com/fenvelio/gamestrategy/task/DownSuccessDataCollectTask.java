package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.BDebug;

import java.util.Map;

/**
 * 下载完成上报：gid、pkg（包名，静默下载为任务 id）、type（"1" 静默，"2" 用户下载）、文件名、地址和状态（"1" 成功）
 */
public class DownSuccessDataCollectTask extends BaseTask {

	private final Data data;

	public DownSuccessDataCollectTask(Context context, View loadingView, boolean showLoadingDialog, String gid,
			String pkg, String type, String fileName, String downUrl, String status) {
		super(context, loadingView, showLoadingDialog);
		data = request("gid", gid, "pkg", pkg, "type", type, "fileName", fileName, "url", downUrl, "status", status);
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_DOWN_SUCCESS);
	}

	@Override
	public Data getRequestData() {
		return data;
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<Map<String, Object>>>() {
		});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		if (!isOk(obj)) {
			BDebug.w("DownSuccessDataCollectTask", "上报失败：" + errorMessage);
		}
	}
}
