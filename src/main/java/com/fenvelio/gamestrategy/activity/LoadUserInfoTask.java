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
 * 获取用户信息：他在玩的游戏，显示到“在玩”
 */
class LoadUserInfoTask extends BaseTask {

	private final UserInfoActivity activity;
	private final String userId;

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
		return request("userId", userId);
	}

	@Override
	protected Data parse(String json) {
		return JSON.parseObject(json, new TypeReference<Data<List<InstalledPkgs>>>() {});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		UserInfoHandler.report(activity, UserInfoHandler.MSG_PLAYING, 1, isOk(obj),
				isOk(obj) ? ((Data) obj).getBody() : errorMessage);
	}
}
