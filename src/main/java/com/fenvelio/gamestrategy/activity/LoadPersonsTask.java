package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;

import java.util.List;

/**
 * 分页获取用户的最近联系人，显示到“人物”
 */
class LoadPersonsTask extends BaseTask {

	private final UserInfoActivity activity;
	private final String userId;
	private final int page;

	LoadPersonsTask(UserInfoActivity activity, Context context, View loadingView,
			boolean showLoadingDialog, String userId, int page) {
		super(context, loadingView, showLoadingDialog);
		this.activity = activity;
		this.userId = userId;
		this.page = page;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_USER_PERSONS);
	}

	@Override
	public Data getRequestData() {
		return request("userId", userId, "page", page);
	}

	@Override
	protected Data parse(String json) {
		return JSON.parseObject(json, new TypeReference<Data<List<UserContacts>>>() {});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		UserInfoHandler.report(activity, UserInfoHandler.MSG_PERSONS, page, isOk(obj),
				isOk(obj) ? ((Data) obj).getBody() : errorMessage);
	}
}
