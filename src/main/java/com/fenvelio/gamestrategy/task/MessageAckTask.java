/*
 * Reports a message's status back to the server in the background. The reply is parsed into a
 * plain map and only checked with isOk. A failure is just logged, and nothing is retried.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.BDebug;

import java.util.Map;

/** 消息应答：告诉服务器某条消息的状态（"2" 已打开） */
public class MessageAckTask extends BaseTask {

	private final String msgId;
	private final String status;

	public MessageAckTask(Context context, View loadingView, boolean showLoadingDialog, String msgId, String status) {
		super(context, loadingView, showLoadingDialog);
		this.msgId = msgId;
		this.status = status;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_MESSAGE_ACK);
	}

	@Override
	public Data getRequestData() {
		return request("msgId", msgId, "status", status);
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<Map<String, Object>>>() {
		});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		// A failure is only logged, with the msgId and the server message. BDebug prints it only
		// in debug builds, so in other builds a lost ack leaves no trace.
		if (!isOk(obj)) {
			BDebug.w("MessageAckTask", msgId + " 应答失败：" + errorMessage);
		}
	}
}
