/*
 * Fetches the home screen data and hands it to the MainActivity fragment. BaseTask drives the
 * request through getServerUrl, getRequestData and parse, then calls onPost with the parsed
 * object.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.activity.MainActivity;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.home.HomeRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/** 首页请求：一次取回广告、礼包和攻略，交给首页碎片显示；失败时碎片显示无网络视图 */
public class HomeRequestTask extends BaseTask {

	private final MainActivity fragment;

	public HomeRequestTask(MainActivity fragment, Context context, View loadingView, boolean showLoadingDialog) {
		super(context, loadingView, showLoadingDialog);
		this.fragment = fragment;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_HOME);
	}

	@Override
	public Data getRequestData() {
		return request();
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<HomeRespBody>>() {
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		// When isOk rejects the response, showHome gets a null body together with errorMessage, so
		// the fragment must treat a null body as the failure case.
		fragment.showHome(isOk(obj) ? ((Data<HomeRespBody>) obj).getBody() : null, errorMessage);
	}
}
