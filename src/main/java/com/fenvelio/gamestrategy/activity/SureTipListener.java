/*
 * Runs the inherited CancelTipListener click first, then asks the activity for another scratch
 * round.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * 结果对话框“再刮一次”：关闭对话框并开始下一次刮奖
 */
class SureTipListener extends CancelTipListener {

	SureTipListener(ScratchActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		activity.startScratch();
	}
}
