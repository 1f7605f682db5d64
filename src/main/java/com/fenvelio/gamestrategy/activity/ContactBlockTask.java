/*
 * Request task that blocks or unblocks a user. It sends userId and blockType to the contact-block
 * endpoint and parses the body as a loose JSON object. It then writes the server's blocked flag
 * and the matching button label back into UserInfoActivity.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 屏蔽（blockType 1）或解除屏蔽（2）用户，按服务器的结果更新状态和按钮文字
 */
class ContactBlockTask extends BaseTask {

	private final UserInfoActivity activity;
	private final int userId;
	private final int blockType;

	ContactBlockTask(UserInfoActivity activity, Context context, View loadingView,
			boolean showLoadingDialog, int userId, int blockType) {
		super(context, loadingView, showLoadingDialog);
		this.activity = activity;
		this.userId = userId;
		this.blockType = blockType;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_CONTACT_BLOCK);
	}

	@Override
	public Data getRequestData() {
		return request("userId", userId, "blockType", blockType);
	}

	@Override
	protected Data parse(String json) {
		return JSON.parseObject(json, new TypeReference<Data<JSONObject>>() {});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		// On failure, isBlacklisted and the button text keep their old values and only the error
		// message is shown.
		if (!isOk(obj)) {
			CommonUtility.showToast(context, errorMessage);
			return;
		}
		// The state is taken from the response, not from blockType, so the screen matches what the
		// server reports; a missing blocked key reads as false.
		activity.isBlacklisted = ((Data<JSONObject>) obj).getBody().getBooleanValue("blocked");
		// A blocked user gets the unblock label, and an unblocked one gets the block label.
		activity.blackContactText.setText(activity.isBlacklisted ? R.string.profile_unblock : R.string.profile_block);
	}
}
