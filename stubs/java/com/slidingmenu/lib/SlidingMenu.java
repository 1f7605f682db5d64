/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, not served here): a small working sliding
 * menu. The above view slides right by the menu's width to show the behind view; only the members the
 * app calls are here.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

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
	private int touchMode = TOUCHMODE_MARGIN;
	private float scrollScale = 0.33f;
	private CanvasTransformer transformer;
	private float percentOpen;
	private float downX;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	/** 上层内容 */
	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	/** 下层菜单 */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId, null);
		invalidate();
	}

	/** 菜单打开时上层内容露出的宽度 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behind.setPadding(0, 0, behindOffset, 0);
		setPercentOpen(percentOpen);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
		setPercentOpen(percentOpen);
	}

	public void setBehindCanvasTransformer(CanvasTransformer canvasTransformer) {
		transformer = canvasTransformer;
		invalidate();
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		setPercentOpen(1f);
	}

	public void showContent() {
		setPercentOpen(0f);
	}

	public boolean isMenuShowing() {
		return percentOpen == 1f;
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void setPercentOpen(float percent) {
		percentOpen = Math.max(0f, Math.min(1f, percent));
		above.setTranslationX(menuWidth() * percentOpen);
		behind.setTranslationX(-menuWidth() * (1f - percentOpen) * scrollScale);
		behind.setVisibility(percentOpen > 0f ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setPercentOpen(percentOpen);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			// 菜单打开时点上层内容收起；关闭时按触摸模式从边缘或全屏拖出
			dragging = isMenuShowing() ? downX >= menuWidth()
					: touchMode == TOUCHMODE_FULLSCREEN || touchMode == TOUCHMODE_MARGIN && downX < 48 * getResources().getDisplayMetrics().density;
			return dragging && isMenuShowing();
		}
		return dragging && ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		float start = isMenuShowing() ? 1f : 0f;
		float moved = menuWidth() == 0 ? 0f : (ev.getX() - downX) / menuWidth();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				above.setTranslationX(menuWidth() * Math.max(0f, Math.min(1f, start + moved)));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// 打开时轻点上层内容即收起，拖动过半则停在打开
				setPercentOpen(start == 1f && Math.abs(moved) < 0.05f ? 0f : start + moved >= 0.5f ? 1f : 0f);
				break;
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != behind) {
			return super.drawChild(canvas, child, drawingTime);
		}
		canvas.save();
		if (transformer != null) {
			transformer.transformCanvas(canvas, percentOpen);
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		// 菜单越收起越暗
		if (fadeDegree > 0f && percentOpen > 0f) {
			canvas.drawColor(Color.argb((int) (255 * fadeDegree * (1f - percentOpen)), 0, 0, 0));
		}
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null && percentOpen > 0f) {
			int left = (int) above.getTranslationX() - shadowWidth;
			shadow.setBounds(left, 0, left + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}
}
