package com.fenvelio.gamestrategy.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 结果对话框的返回键：同“取消”
 */
class TipKeyListener implements DialogInterface.OnKeyListener {

	private final ScratchActivity activity;

	TipKeyListener(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			CancelTipListener.reset(activity);
		}
		return true;
	}
}
