package com.fenvelio.gamestrategy.constom.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮奖卡：奖品文字上盖一层灰色涂层，手指划过处擦除涂层；
 * 每划完一笔统计已刮开的比例，超过一半时揭开全部并回调一次 onScratchEnd()。
 */
public class ScratchView extends View {

	/** 刮开比例达到此值即算刮完 */
	private static final float THRESHOLD = 0.5f;
	/** 统计刮开比例用的格子边长（像素） */
	private static final int CELL = 8;

	private final String text;
	private final IScratchListener listener;
	private int width, height;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Bitmap coat;
	private Canvas coatCanvas;
	/** 被笔画覆盖过的格子 */
	private boolean[][] cleared;
	private float lastX, lastY;
	private boolean ended;

	public ScratchView(Context context, String text, int width, int height, IScratchListener listener) {
		super(context);
		this.text = text;
		this.width = width;
		this.height = height;
		this.listener = listener;
		textPaint.setColor(Color.RED);
		textPaint.setTextAlign(Paint.Align.CENTER);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		if (width > 0 && height > 0) {
			initCoat(width, height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (width > 0 && height > 0) {
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (coat == null && w > 0 && h > 0) {
			initCoat(w, h);
		}
	}

	/** 按卡片大小铺满涂层 */
	private void initCoat(int w, int h) {
		width = w;
		height = h;
		coat = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		coatCanvas = new Canvas(coat);
		coatCanvas.drawColor(Color.LTGRAY);
		cleared = new boolean[(w + CELL - 1) / CELL][(h + CELL - 1) / CELL];
		textPaint.setTextSize(h / 4f);
		erasePaint.setStrokeWidth(Math.max(h / 5f, CELL * 2));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawText(text, width / 2f, (height - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
		if (coat != null) {
			canvas.drawBitmap(coat, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (ended || coat == null) {
			return true;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(x, y);
			mark(x, y, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			mark(lastX, lastY, x, y);
			coatCanvas.drawPath(path, erasePaint);
			break;
		case MotionEvent.ACTION_UP:
			coatCanvas.drawPath(path, erasePaint);
			if (clearedShare() >= THRESHOLD) {
				ended = true;
				coat.eraseColor(Color.TRANSPARENT);
				listener.onScratchEnd();
			}
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	/** 记下线段 (x0,y0)-(x1,y1) 按笔宽擦到的格子 */
	private void mark(float x0, float y0, float x1, float y1) {
		float r = erasePaint.getStrokeWidth() / 2;
		int steps = (int) (Math.hypot(x1 - x0, y1 - y0) / CELL) + 1;
		for (int s = 0; s <= steps; s++) {
			float x = x0 + (x1 - x0) * s / steps, y = y0 + (y1 - y0) * s / steps;
			for (int i = Math.max(0, (int) ((x - r) / CELL)); i < cleared.length && i * CELL <= x + r; i++) {
				for (int j = Math.max(0, (int) ((y - r) / CELL)); j < cleared[i].length && j * CELL <= y + r; j++) {
					cleared[i][j] = true;
				}
			}
		}
	}

	/** 已刮开的比例 */
	private float clearedShare() {
		int count = 0;
		for (boolean[] column : cleared) {
			for (boolean c : column) {
				if (c) {
					count++;
				}
			}
		}
		return (float) count / (cleared.length * cleared[0].length);
	}
}
