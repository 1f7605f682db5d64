/*
 * Request task that posts a userId and page, parses a package list, and reports to
 * UserInfoActivity's handler instead of touching views. Subclasses change only the endpoint, the
 * parse type and the page and message code.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;

import java.util.List;

/**
 * 获取用户在玩的游戏，显示到“在玩”；会员、人物的分页请求由它派生
 */
class LoadUserInfoTask extends BaseTask {

	private final UserInfoActivity activity;
	private final String userId;
	/**
	 * Sent with the request and returned in arg1 of the handler message.
	 */
	int page = 1;
	/**
	 * Message code used on success; subclasses replace it.
	 */
	int what = UserInfoHandler.MSG_PLAYING;

	LoadUserInfoTask(UserInfoActivity activity, Context context, View loadingView,
			boolean showLoadingDialog, String userId) {
		super(context, loadingView, showLoadingDialog);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_USER_INFO);
	}

	@Override
	public Data getRequestData() {
		return request("userId", userId, "page", page);
	}

	@Override
	protected Data parse(String json) {
		return JSON.parseObject(json, new TypeReference<Data<List<InstalledPkgs>>>() {});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		boolean ok = isOk(obj);
		// Success sends what with the parsed body. Failure sends MSG_FAIL with the error text and
		// keeps the original what in arg2, so the handler can tell which list failed and on which
		// page.
		activity.handler.obtainMessage(ok ? what : UserInfoHandler.MSG_FAIL, page, what,
				ok ? ((Data) obj).getBody() : errorMessage).sendToTarget();
	}
}
