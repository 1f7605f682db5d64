/*
 * The back key runs the cancel action on key-up only, so one press acts once. Returning true for
 * both down and up keeps the dialog's own back handling away.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 结果对话框的返回键：同“取消”
 */
class TipKeyListener extends CancelTipListener implements DialogInterface.OnKeyListener {

	TipKeyListener(ScratchActivity activity) {
		super(activity);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			onClick(null);
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
