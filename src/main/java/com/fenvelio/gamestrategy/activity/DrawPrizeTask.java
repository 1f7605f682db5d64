/*
 * Request task for one scratch draw. It posts the prize id and, on success, stores the returned
 * result, score and free chances on ScratchActivity, saves the updated user, and then reveals the
 * card with the prize name.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.DrawLuckRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 刮奖：记下结果、新的金币与免费次数，显示刮奖卡
 */
class DrawPrizeTask extends BaseTask {

	private final ScratchActivity activity;
	private final int prizeId;

	DrawPrizeTask(ScratchActivity activity, Context context, View loadingView, boolean showLoadingDialog, int prizeId) {
		super(context, loadingView, showLoadingDialog);
		this.activity = activity;
		this.prizeId = prizeId;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_DRAW_PRIZE);
	}

	@Override
	public Data getRequestData() {
		return request("prizeId", prizeId);
	}

	@Override
	protected Data parse(String json) {
		return JSON.parseObject(json, new TypeReference<Data<DrawLuckRespBody>>(){});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		// Re-enabled before the result check, so the button works again whether the draw succeeded
		// or failed.
		activity.startButton.setClickable(true);
		if (!isOk(obj)) {
			CommonUtility.showToast(context, errorMessage);
			return;
		}
		DrawLuckRespBody body = ((Data<DrawLuckRespBody>) obj).getBody();
		activity.drawResult = body;
		activity.userInfo.setScore(body.getScore());
		// The new score is saved so that other screens reading the stored user see it.
		PreferenceUtils.setUserValue(activity.userInfo);
		// The server's count replaces the local one instead of being decremented here.
		activity.freeChances = body.getFreeChances();
		// Only the prize name is passed; the full result stays in drawResult.
		activity.showScratchCard(body.getPrize().getName());
	}
}
