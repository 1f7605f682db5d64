/*
 * Runs on the Timer thread, so it only posts message 0 to the main-thread handler. Once the
 * activity is destroyed it cancels the whole timer.
 */
package com.fenvelio.gamestrategy.adapter;

import java.util.TimerTask;

/** 广告自动翻页的定时任务：到点通知主线程翻页；页面销毁后停掉定时器 */
class AutoScrollTask extends TimerTask {

	private final HeaderBannerAdapter adapter;

	AutoScrollTask(HeaderBannerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (adapter.activity.isDestroyed()) {
			adapter.autoScrollTimer.cancel();
			return;
		}
		adapter.scrollHandler.sendEmptyMessage(0);
	}
}
