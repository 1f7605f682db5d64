package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.fenvelio.gamestrategy.activity.PullToZoomScrollView;

/**
 * 不自己滚动的 GridView：按全部行的高度显示，放在 PullToZoomScrollView 里，按下事件转给它
 */
public class NoscrollGridView extends GridView {

	private PullToZoomScrollView scrollView;

	public NoscrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullToZoomScrollView(PullToZoomScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			scrollView.handleTouchDown(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
