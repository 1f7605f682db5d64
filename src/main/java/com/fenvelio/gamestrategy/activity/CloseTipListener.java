/*
 * Inherits the cancel reset unchanged; only the class differs.
 */
package com.fenvelio.gamestrategy.activity;

/**
 * 结果对话框右上角关闭：同“取消”
 */
class CloseTipListener extends CancelTipListener {

	CloseTipListener(ScratchActivity activity) {
		super(activity);
	}
}
