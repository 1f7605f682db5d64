/*
 * Row of page dots sized by its own spacing. setTotalPage changes the size and triggers a
 * relayout, while setCurrentPage only triggers a redraw of the colors.
 */
package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 翻页指示点：共 totalPage 个点，当前页为白色 */
public class PageIndicator extends View {

	private int totalPage;
	private int currentPage;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Field initializers run after super(), so getResources works here. At density 2 the spacing
	 * is 24 pixels per dot.
	 */
	private final float space = 12 * getResources().getDisplayMetrics().density;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		// The page count changes the width, so a new layout pass is needed and not just a redraw.
		requestLayout();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's constraints. Example: 5 pages at spacing 24 give 120 by 24 pixels.
		setMeasuredDimension((int) (totalPage * space), (int) space);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < totalPage; i++) {
			// A currentPage outside 0..totalPage-1 leaves every dot gray.
			paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
			// Dot i is centred at (i+0.5) times the spacing, with a radius of a quarter of the
			// spacing: with spacing 24, dot 0 is at (12,12) with radius 6.
			canvas.drawCircle((i + 0.5f) * space, space / 2, space / 4, paint);
		}
	}
}
