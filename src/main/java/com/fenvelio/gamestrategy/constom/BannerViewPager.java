/*
 * ViewPager that records where each press starts and treats a release within 10 pixels of it as a
 * tap. Every event still goes to the superclass, so paging keeps working.
 */
package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 广告栏翻页控件：按下后未拖动即抬起算一次点击，交给 OnSingleTouchListener */
public class BannerViewPager extends ViewPager {

	/** 单击回调 */
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;
	private float downX;

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		onSingleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) < 10) {
			// Example: a press at x=100 released at x=106 is a tap, but one released at x=112 is
			// not. A listener must be set before the first tap.
			onSingleTouchListener.onSingleTouch();
		}
		// Always passed on, so taps and swipes share one event stream.
		return super.onTouchEvent(ev);
	}
}
