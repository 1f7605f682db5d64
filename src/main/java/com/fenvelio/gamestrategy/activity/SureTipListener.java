package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * 结果对话框“再刮一次”：关闭对话框并开始下一次刮奖（金币不足时提示，开始按钮留在原处）
 */
class SureTipListener implements View.OnClickListener {

	private final ScratchActivity activity;

	SureTipListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CancelTipListener.reset(activity);
		activity.startScratch();
	}
}
