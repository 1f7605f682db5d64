/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, not served here): a small working sliding
 * menu. The above view slides right (by toggle() or a drag) to show the behind view; only the members
 * the app calls are here.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;

	/** 菜单打开程度变化时对菜单画布的变换 */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private int shadowWidth;
	private Drawable shadow;
	private int behindOffset;
	private float fadeDegree;
	private int touchMode;
	private float scrollScale;
	private CanvasTransformer transformer;
	private float percentOpen;
	private boolean open;
	private boolean dragging;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind);
		addView(above);
		behind.setVisibility(INVISIBLE);
		// 关闭时触摸不落到下面的菜单
		above.setClickable(true);
	}

	/** 上层内容 */
	public void setContent(View view) {
		// Each call adds one more child to the content layer, whereas the library's setContent
		// replaces the previous content view.
		above.addView(view);
	}

	/** 下层菜单 */
	public void setMenu(View view) {
		// Each call adds one more child behind the content, whereas the library's setMenu replaces
		// the previous menu view.
		behind.addView(view);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId, null);
	}

	/** 菜单打开时上层内容露出的宽度 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behind.setPadding(0, 0, behindOffset, 0);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
	}

	public void setBehindCanvasTransformer(CanvasTransformer canvasTransformer) {
		transformer = canvasTransformer;
	}

	public void toggle() {
		open = !open;
		// Jumps straight to fully open or fully closed, whereas the library's toggle() scrolls
		// there with an animation.
		setPercentOpen(open ? 1f : 0f);
	}

	private int menuWidth() {
		return getWidth() - behindOffset;
	}

	private void setPercentOpen(float percent) {
		percentOpen = Math.max(0f, Math.min(1f, percent));
		above.setTranslationX(menuWidth() * percentOpen);
		behind.setTranslationX(-menuWidth() * (1f - percentOpen) * scrollScale);
		// 完全关闭时菜单不显示
		behind.setVisibility(percentOpen > 0f ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			// 打开时按上层内容收起；关闭时从左边缘（或任意处）拉出
			dragging = open ? downX >= menuWidth()
					: touchMode != TOUCHMODE_MARGIN || downX < 48 * getResources().getDisplayMetrics().density;
			return dragging && open;
		}
		return dragging && Math.abs(ev.getX() - downX) > 24;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragging) {
			float moved = (ev.getX() - downX) / menuWidth();
			float percent = (open ? 1f : 0f) + moved;
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				setPercentOpen(percent);
			} else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
				dragging = false;
				// 轻点上层内容即收起，拖过一半则停在打开
				open = !(open && Math.abs(moved) < 0.05f) && percent >= 0.5f;
				setPercentOpen(open ? 1f : 0f);
			}
		}
		return dragging;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == above) {
			return super.drawChild(canvas, child, drawingTime);
		}
		canvas.save();
		// The transformer is called without a check, so one must be set before the menu draws; the
		// library draws the menu untransformed when none is set.
		transformer.transformCanvas(canvas, percentOpen);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		// 菜单越收起越暗
		canvas.drawColor(Color.argb((int) (255 * fadeDegree * (1f - percentOpen)), 0, 0, 0));
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = (int) above.getTranslationX() - shadowWidth;
		shadow.setBounds(left, 0, left + shadowWidth, getHeight());
		shadow.draw(canvas);
	}
}
