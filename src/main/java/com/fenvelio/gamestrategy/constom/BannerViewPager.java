package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 广告栏翻页控件：按下后未拖动即抬起算一次点击，交给 OnSingleTouchListener
 */
public class BannerViewPager extends ViewPager {

	/** 单击回调 */
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;

	public BannerViewPager(Context context) {
		super(context);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		onSingleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (onSingleTouchListener != null && Math.abs(ev.getX() - downX) < slop
						&& Math.abs(ev.getY() - downY) < slop) {
					onSingleTouchListener.onSingleTouch();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
