/*
 * A list placed inside PullToZoomScrollView that pages its data. setOnBottomListener stores the
 * next-page action and shows a tappable footer when bottomStyle is on. A footer tap runs that
 * action once through loadMore, and with autoLoadOnBottom so does the outer scroll reaching its
 * end. The caller must pass a new action when the page arrives, or null when no page is left.
 * Touch-downs are forwarded so the scroll view knows where a pull began.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.constom.DisScrollListView;

/**
 * 放在 PullToZoomScrollView 里的列表：按全部行的高度显示；还有下一页时底部显示“加载更多”，
 * 开启自动加载后滚动到底部即加载下一页
 */
public class PullToZoomDropDownListView extends DisScrollListView implements
		ViewTreeObserver.OnScrollChangedListener {

	private PullToZoomScrollView scrollView;
	private boolean bottomStyle;
	private boolean autoLoadOnBottom;
	private final TextView footer;
	// 加载下一页，没有下一页时为 null
	private Runnable onBottom;

	public PullToZoomDropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText(R.string.profile_load_more);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	public void setOnBottomStyle(boolean bottomStyle) {
		this.bottomStyle = bottomStyle;
	}

	public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
		this.autoLoadOnBottom = autoLoadOnBottom;
	}

	/** 设置加载下一页的动作，null 表示已是最后一页 */
	public void setOnBottomListener(Runnable onBottom) {
		this.onBottom = onBottom;
		removeFooterView(footer);
		if (bottomStyle && onBottom != null) {
			addFooterView(footer, null, false);
		}
	}

	public void setPullToZoomScrollView(PullToZoomScrollView scrollView) {
		this.scrollView = scrollView;
		// Call this before any scroll or touch reaches the view, because onScrollChanged and
		// dispatchTouchEvent both use scrollView.
		getViewTreeObserver().addOnScrollChangedListener(this);
	}

	private void loadMore() {
		// The action is copied first because the clear below sets onBottom to null. The clear also
		// removes the footer.
		Runnable next = onBottom;
		// 加载期间不再触发，结果回来后重新设置
		setOnBottomListener(null);
		next.run();
	}

	@Override
	public void onScrollChanged() {
		// Bottom means the visible top plus height reaches the content height. For example,
		// scrollY 1400 plus height 600 meets content 2000.
		if (autoLoadOnBottom && onBottom != null && isShown()
				&& scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight()) {
			loadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			scrollView.handleTouchDown(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
