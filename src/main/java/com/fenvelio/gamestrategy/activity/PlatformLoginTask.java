/*
 * Sends a third-party login request to the platform login URL, using the profile fields given at
 * construction. The base LoginRequestTask handles the result first. On a good result the task
 * calls SelectLoginActivity.onActivityResult with request and result code 100; otherwise it shows
 * the message as a toast.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.LoginRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 第三方平台账号登录(loginType 5 新浪，4 QQ)：成功后按结果 100 交给登录选择页
 */
class PlatformLoginTask extends LoginRequestTask {
	private final SelectLoginActivity activity;
	private final Data data;

	PlatformLoginTask(SelectLoginActivity activity, Context context, View loadingView, boolean showLoadingDialog,
			String userName, String userIcon, String userId, String userGender, String loginType) {
		super(context, loadingView, showLoadingDialog, userName, null);
		this.activity = activity;
		// The body is built once here from key, value pairs in order, so every run of this task
		// sends the same fields.
		data = request("userName", userName, "userIcon", userIcon, "userId", userId,
				"userGender", userGender, "loginType", loginType);
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_PLATFORM_LOGIN);
	}

	@Override
	public Data getRequestData() {
		return data;
	}

	@Override
	public void onLoginResult(boolean success, Data<UserLoginRespBody> result, String msg) {
		// Base handling runs before the activity is called, so whatever it does is finished by
		// then.
		super.onLoginResult(success, result, msg);
		if (isOk(result)) {
			// The activity is called directly rather than through an Intent, and the data is null,
			// so the receiver must not read extras.
			activity.onActivityResult(100, 100, null);
		} else {
			CommonUtility.showToast(activity, msg);
		}
	}
}
