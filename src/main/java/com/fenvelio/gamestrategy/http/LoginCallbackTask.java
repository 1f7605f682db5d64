package com.fenvelio.gamestrategy.http;

import android.content.Context;
import android.view.View;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.AppConfig;
import com.fenvelio.gamestrategy.task.LoginRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

final class LoginCallbackTask extends LoginRequestTask {

	final Context appContext;

	LoginCallbackTask(Context context, View targetView, boolean showLoadingDialog, String nickName, String password, Context appContext) {
		super(context, targetView, showLoadingDialog, nickName, password);
		this.appContext = appContext;
	}

	@Override
	public void onLoginResult(boolean success, Data<UserLoginRespBody> result, String errorMessage) {
		super.onLoginResult(success, result, errorMessage);
		if (success) {
			if (200 == result.getHead().getSt()) {
				CommonUtility.showToast(appContext, appContext.getString(R.string.login_success));
				PreferenceUtils.setBooleanValue("hasLogin", true);
			} else if (901 == result.getHead().getSt()) {
				PreferenceUtils.setStringValue(AppConfig.KEY_SESSION_ID, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
		}
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		onLoginResult(result, (Data<UserLoginRespBody>) obj, errorMessage);
	}
}
