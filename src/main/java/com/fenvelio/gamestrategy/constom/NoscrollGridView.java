/*
 * Full-height grid that passes each first-finger press to PullToZoomScrollView.handleTouchDown
 * before handling the press itself, so the enclosing view also sees presses that start on the
 * grid.
 */
package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvelio.gamestrategy.activity.PullToZoomScrollView;

/**
 * 按全部行高度显示的 GridView（DisScrollGridView），放在 PullToZoomScrollView 里，按下事件转给它
 */
public class NoscrollGridView extends DisScrollGridView {

	private PullToZoomScrollView scrollView;

	public NoscrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullToZoomScrollView(PullToZoomScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// getActionMasked strips the pointer index bits, so only a true first press matches.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// setPullToZoomScrollView must be called before the first touch. The event still
			// reaches the grid afterwards.
			scrollView.handleTouchDown(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
