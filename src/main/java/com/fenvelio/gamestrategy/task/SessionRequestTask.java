/*
 * Asks the server for a new session and stores its id in the preferences under
 * AppConfig.KEY_SESSION_ID. The reply is parsed with LoginRespBodyType rather than a
 * TypeReference.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.AppConfig;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.http.LoginRespBodyType;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 申请会话：应答报文头 i 为新的会话ID
 */
public class SessionRequestTask extends BaseTask {

	public SessionRequestTask(Context context, View loadingView, boolean showLoadingDialog) {
		super(context, loadingView, showLoadingDialog);
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_SESSION);
	}

	@Override
	public Data getRequestData() {
		return request();
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new LoginRespBodyType());
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		if (isOk(obj)) {
			// The id comes from the reply header, not the body. A stored id is overwritten only
			// when isOk accepts the reply.
			PreferenceUtils.setStringValue(AppConfig.KEY_SESSION_ID, ((Data) obj).getHead().getI());
		}
	}
}
