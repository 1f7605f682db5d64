/*
 * A ScrollView that scales a header view while the content is at the top and the finger drags
 * down, then animates it back to 1 on release. It also hides or shows a menu bar as the scroll
 * direction changes. startY comes from ACTION_DOWN here, or from handleTouchDown when a child took
 * the down event. The zoom view, menu bar and scroll listener must be set before touches and
 * scrolls arrive.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 个人主页的滚动视图：在顶部下拉时放大头部图片，松手复原；向下滚动隐藏菜单栏，向上滚动显示
 */
public class PullToZoomScrollView extends ScrollView {

	public interface ScrollViewListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private ScrollViewListener scrollViewListener;
	private IMenuBar menuBar;
	private boolean menuShown = true;
	private View zoomView;
	private boolean zooming;
	// 按下时的位置，-1 表示还没有
	private float startY = -1;

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.scrollViewListener = listener;
	}

	public void setZoomView(View zoomView) {
		this.zoomView = zoomView;
	}

	public void setMenuBarListener(IMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	/** 记下按下的位置（子视图先收到按下事件时由它们转来） */
	public void handleTouchDown(MotionEvent event) {
		startY = event.getRawY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			handleTouchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// The down event may have gone to a child that did not forward it, so the first move
			// becomes the start.
			if (startY < 0) {
				startY = event.getRawY();
			}
			float distance = event.getRawY() - startY;
			if (getScrollY() == 0 && distance > 0) {
				// 下拉一个图片高度放大到 1.5 倍
				int height = Math.max(zoomView.getHeight(), 1);
				// The scale grows linearly and caps at 1.5. With height 400, a 200 px pull gives 1
				// + 200/800 = 1.25.
				float scale = 1 + Math.min(distance, height) / (2f * height);
				zoomView.setPivotY(0);
				zoomView.setScaleX(scale);
				zoomView.setScaleY(scale);
				zooming = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (zooming) {
				zooming = false;
				zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrollViewListener.onScrollChanged(l, t, oldl, oldt);
		// The state flips only when the direction disagrees with it. Scrolling down (t > oldt)
		// while shown hides the bar, and scrolling up while hidden shows it. Equal t and oldt
		// counts as up.
		if (t > oldt == menuShown) {
			menuShown = !menuShown;
			if (menuShown) {
				menuBar.showMenuBar();
			} else {
				menuBar.hideMenuBar();
			}
		}
	}
}
