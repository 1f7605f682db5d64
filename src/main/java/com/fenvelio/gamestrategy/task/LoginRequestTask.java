/*
 * Logs in with a nick name and password and, on success, writes the result to the preferences.
 * onPost forwards the parsed Data to onLoginResult, which is public so other code can hand it a
 * result directly. Nothing is stored when isOk rejects the reply.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 账号密码登录：成功后保存用户、邀请码和登录信息
 */
public class LoginRequestTask extends BaseTask {

	private final String nickName;
	private final String password;

	public LoginRequestTask(Context context, View loadingView, boolean showLoadingDialog, String nickName, String password) {
		super(context, loadingView, showLoadingDialog);
		this.nickName = nickName;
		this.password = password;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_LOGIN);
	}

	@Override
	public Data getRequestData() {
		return request("nickName", nickName, "password", password);
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<UserLoginRespBody>>() {
		});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		// The unchecked cast relies on parse having built a Data<UserLoginRespBody>.
		onLoginResult(result, (Data<UserLoginRespBody>) obj, errorMessage);
	}

	public void onLoginResult(boolean success, Data<UserLoginRespBody> result, String msg) {
		if (isOk(result)) {
			UserLoginRespBody body = result.getBody();
			PreferenceUtils.setUserValue(body.getUser());
			PreferenceUtils.setStringValue("invitecode", body.getInvitecode());
			PreferenceUtils.setIntValue("invite", body.getInvite());
			PreferenceUtils.setStringValue("userName", nickName);
			PreferenceUtils.setStringValue("password", password);
			// hasLogin is written last, after the user and invite fields, so it is set only once
			// everything else for the session has been committed.
			PreferenceUtils.setBooleanValue("hasLogin", true);
		}
	}
}
