/*
 * Loads the scratch event settings for a type and copies them into ScratchActivity fields. The
 * description line then shows the remaining free chances if there are any, and otherwise the coin
 * cost of each scratch.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.PrizeRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 加载刮奖活动：免费次数、每次消耗及奖池/我的奖品/说明地址
 */
class LoadPrizesTask extends BaseTask {

	private final ScratchActivity activity;
	private final int type;

	LoadPrizesTask(ScratchActivity activity, Context context, View loadingView, boolean showLoadingDialog, int type) {
		super(context, loadingView, showLoadingDialog);
		this.activity = activity;
		this.type = type;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_PRIZES);
	}

	@Override
	public Data getRequestData() {
		return request("type", type);
	}

	@Override
	protected Data parse(String json) {
		return JSON.parseObject(json, new TypeReference<Data<PrizeRespBody>>(){});
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		// On failure, every field keeps its previous value and the rule area gets no click
		// handler.
		if (!isOk(obj)) {
			CommonUtility.showToast(context, errorMessage);
			return;
		}
		PrizeRespBody body = ((Data<PrizeRespBody>) obj).getBody();
		// Later draws and the jackpot, my-prize and rule pages use these values.
		activity.prizeId = body.getPrizeId();
		activity.freeChances = body.getFreeChances();
		activity.scratchCost = body.getCost();
		activity.jackpotUrl = body.getJackpotUrl();
		activity.myPrizeUrl = body.getMyPrizeUrl();
		activity.ruleUrl = body.getRuleUrl();
		// 说明地址到了才可打开活动说明
		activity.ruleLayout.setOnClickListener(activity);
		// For example, freeChances 3 gives the three-remaining text, while freeChances 0 with a
		// cost of 50 gives the 50-coin text.
		activity.descView.setText(activity.freeChances > 0 ? "还剩" + activity.freeChances + "次免费刮奖机会"
				: "每次刮奖需消耗" + activity.scratchCost + "金币");
	}
}
