/*
 * Flow layout. onMeasure measures the children, then runs arrange without placing anything to find
 * the total height. onLayout runs the same arrange again with the final width and places each
 * child. Padding and margins are not taken into account.
 */
package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局：子控件从左到右排列，一行放不下时换到下一行
 */
public class WrapContentLayout extends ViewGroup {

	public WrapContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// resolveSize keeps the computed height within what the parent's height spec allows.
		setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		arrange(r - l, true);
	}

	/** 按宽度逐行排列子控件，layout 为 true 时摆放；返回总高 */
	private int arrange(int width, boolean layout) {
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test lets a child wider than the row still sit alone at the start of a row
			// instead of wrapping forever.
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
		// Example: width 100, widths 40, 40, 40 and heights 20, 30, 10. The first two children
		// share row 0, the third wraps to y=30, and the total height is 40.
		return y + rowHeight;
	}
}
