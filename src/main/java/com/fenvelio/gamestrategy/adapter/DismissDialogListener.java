/*
 * Dismisses the dialog given at construction; the clicked view is ignored.
 */
package com.fenvelio.gamestrategy.adapter;

import android.app.Dialog;
import android.view.View;

/** 关闭对话框 */
class DismissDialogListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
