package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * 结果对话框右上角关闭：同“取消”
 */
class CloseTipListener implements View.OnClickListener {

	private final ScratchActivity activity;

	CloseTipListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CancelTipListener.reset(activity);
	}
}
