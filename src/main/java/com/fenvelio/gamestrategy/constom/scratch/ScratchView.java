/*
 * Scratch card. It draws a white background, then the prize text, then a gray coat bitmap. Touch
 * strokes clear pixels of the coat with a CLEAR paint, and mark records which grid cells each
 * stroke has covered. When a finger lifts with at least half the cells covered, the whole coat is
 * wiped once, the listener is called once, and later touches are ignored.
 */
package com.fenvelio.gamestrategy.constom.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮奖卡：奖品文字上盖灰色涂层，手指划过处擦除，刮开过半时揭开全部并回调一次 onScratchEnd()
 */
public class ScratchView extends View {

	/** 统计刮开比例用的格子边长（像素），按笔画覆盖的格子计数而不读像素 */
	private static final int CELL = 8;

	private final String text;
	private final IScratchListener listener;
	/**
	 * A width of 0 or less means the parent's measure spec decides the size.
	 */
	private final int width, height;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap coat;
	private Canvas coatCanvas;
	/**
	 * One flag per CELL-sized square of the view. clearedCount counts the true flags, so the
	 * coverage test never scans the array.
	 */
	private boolean[][] cleared;
	private int clearedCount;
	private float lastX, lastY;
	/**
	 * Set once the card has been revealed, and never reset.
	 */
	private boolean ended;

	public ScratchView(Context context, String text, int width, int height, IScratchListener listener) {
		super(context);
		this.text = text;
		this.width = width;
		this.height = height;
		this.listener = listener;
		textPaint.setColor(Color.RED);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// CLEAR makes the stroke's pixels transparent in the coat, which reveals the text drawn
		// beneath it.
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (width > 0) {
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		coat = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		coatCanvas = new Canvas(coat);
		coatCanvas.drawColor(Color.LTGRAY);
		// Ceiling division covers partial edge cells. Example: 300 by 100 gives 38 by 13 cells,
		// 494 in all, so 247 must be covered to finish.
		cleared = new boolean[(w + CELL - 1) / CELL][(h + CELL - 1) / CELL];
		clearedCount = 0;
		textPaint.setTextSize(h / 4f);
		// For a height of 100 this is a text size of 25 and a stroke of 20. The stroke is at least
		// two cells wide, so short cards still cover whole cells.
		erasePaint.setStrokeWidth(Math.max(h / 5f, CELL * 2));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// ascent is negative, so this baseline centres the glyphs vertically.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
		canvas.drawBitmap(coat, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (ended) {
			return true;
		}
		float x = event.getX(), y = event.getY();
		// Resetting the last point on press makes the first stroke a round dot instead of a line
		// from the previous gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = x;
			lastY = y;
		}
		coatCanvas.drawLine(lastX, lastY, x, y, erasePaint);
		// Must run before lastX and lastY are updated, because mark uses them as the start of the
		// segment.
		mark(x, y);
		// Checked only on release, so the reveal happens when the finger lifts, not mid-stroke.
		if (event.getAction() == MotionEvent.ACTION_UP && clearedCount * 2 >= cleared.length * cleared[0].length) {
			ended = true;
			coat.eraseColor(Color.TRANSPARENT);
			listener.onScratchEnd();
		}
		lastX = x;
		lastY = y;
		invalidate();
		// Returning true keeps the following move and up events coming to this view.
		return true;
	}

	/** 记下从上一点到 (x1,y1) 按笔宽擦到的格子 */
	private void mark(float x1, float y1) {
		float r = erasePaint.getStrokeWidth() / 2;
		// One sample per cell length, plus the endpoints. Example: (0,0) to (20,0) gives 3 steps,
		// sampling x = 0, 6.7, 13.3 and 20.
		int steps = (int) (Math.hypot(x1 - lastX, y1 - lastY) / CELL) + 1;
		for (int s = 0; s <= steps; s++) {
			float x = lastX + (x1 - lastX) * s / steps, y = lastY + (y1 - lastY) * s / steps;
			// Marks every cell overlapping the square of half-width r around the sample. The
			// bounds checks clip touches outside the view, and each cell is counted only once.
			for (int i = Math.max(0, (int) ((x - r) / CELL)); i < cleared.length && i * CELL <= x + r; i++) {
				for (int j = Math.max(0, (int) ((y - r) / CELL)); j < cleared[i].length && j * CELL <= y + r; j++) {
					if (!cleared[i][j]) {
						cleared[i][j] = true;
						clearedCount++;
					}
				}
			}
		}
	}
}
