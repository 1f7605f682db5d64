/*
 * Posts the entered invite code to the invite URL and parses the reply as Data<Body>. On success
 * it stores 1 under "invite", puts the already-submitted text in the activity's input field and
 * locks it, and detaches the submit button. On failure only a toast with the error message
 * appears.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 提交好友邀请码：成功后锁定输入框并记下 "invite"，失败提示服务器的说明
 */
class SubmitRequestTask extends BaseTask {

	private final RequestFriendActivity activity;
	private final String code;

	SubmitRequestTask(RequestFriendActivity activity, Context context, View loadingView, boolean showLoadingDialog, String code) {
		super(context, loadingView, showLoadingDialog);
		this.activity = activity;
		this.code = code;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_INVITE);
	}

	@Override
	public Data getRequestData() {
		return request("code", code);
	}

	@Override
	protected Data parse(String json) {
		// The anonymous TypeReference subclass keeps the Data<Body> generic, so fastjson builds
		// the right body type.
		return JSON.parseObject(json, new TypeReference<Data<Body>>(){});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		if (!isOk(obj)) {
			CommonUtility.showToast(context, errorMessage);
			return;
		}
		// The preference is written before any view is touched, so the flag is stored even if the
		// view updates below fail.
		PreferenceUtils.setIntValue("invite", 1);
		// 同 initViews 中已填写过的情形：输入框锁定，提交不再响应
		EditText edit = (EditText) activity.findViewById(R.id.friend_title_et);
		edit.setText(R.string.friend_request_already);
		edit.setEnabled(false);
		edit.setFocusable(false);
		// Clearing the listener makes further taps on the button send nothing.
		activity.findViewById(R.id.friend_submit_btn).setOnClickListener(null);
	}
}
