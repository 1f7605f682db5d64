/*
 * Paged request for a user's recent contacts. It reuses LoadUserInfoTask's request and handler
 * reporting and changes only the endpoint, the list type and the message code.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.List;

/**
 * 分页获取用户的最近联系人，显示到“人物”
 */
class LoadPersonsTask extends LoadUserInfoTask {

	LoadPersonsTask(UserInfoActivity activity, Context context, View loadingView,
			boolean showLoadingDialog, String userId, int page) {
		super(activity, context, loadingView, showLoadingDialog, userId);
		// Assigned after super() to override the base defaults of page 1 and MSG_PLAYING.
		this.page = page;
		what = UserInfoHandler.MSG_PERSONS;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_USER_PERSONS);
	}

	@Override
	protected Data parse(String json) {
		return JSON.parseObject(json, new TypeReference<Data<List<UserContacts>>>() {});
	}
}
