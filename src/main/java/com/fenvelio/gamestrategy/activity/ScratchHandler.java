/*
 * Bound to the main looper, so showTip runs on the UI thread whichever thread posts. Only what 0
 * is acted on.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 刮奖结束后的延时消息：0 显示结果对话框
 */
class ScratchHandler extends Handler {

	private final ScratchActivity activity;

	ScratchHandler(ScratchActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.showTip();
		}
	}
}
