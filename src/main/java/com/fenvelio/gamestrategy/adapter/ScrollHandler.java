/*
 * Moves the adapter's ViewPager forward one page on the main looper for each message; the
 * message's content is ignored.
 */
package com.fenvelio.gamestrategy.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 在主线程把广告翻到下一页 */
class ScrollHandler extends Handler {

	private final HeaderBannerAdapter adapter;

	ScrollHandler(HeaderBannerAdapter adapter) {
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.viewPager.setCurrentItem(adapter.viewPager.getCurrentItem() + 1);
	}
}
