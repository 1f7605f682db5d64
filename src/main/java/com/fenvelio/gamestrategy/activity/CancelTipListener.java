/*
 * Handles the result dialog's cancel by resetting the ScratchActivity it holds, so another draw
 * can begin.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * 结果对话框“取消”：关闭对话框，收起刮奖卡，恢复开始按钮
 */
class CancelTipListener implements View.OnClickListener {

	final ScratchActivity activity;

	CancelTipListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.dismiss();
		// Removing the children drops the used card before the layout is hidden.
		activity.scratchLayout.removeAllViews();
		activity.scratchLayout.setVisibility(View.GONE);
		activity.startButton.setVisibility(View.VISIBLE);
		// Made clickable again so the next draw can start.
		activity.startButton.setClickable(true);
	}
}
