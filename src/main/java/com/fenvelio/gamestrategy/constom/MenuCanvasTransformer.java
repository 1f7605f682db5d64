/*
 * Scales the menu canvas horizontally by how far it is open, from the left edge: at 0.5 it draws
 * at half width.
 */
package com.fenvelio.gamestrategy.constom;

import android.graphics.Canvas;

import com.slidingmenu.lib.SlidingMenu;

/** 左菜单滑出时的拉伸效果：菜单随打开程度由窄拉宽 */
public class MenuCanvasTransformer implements SlidingMenu.CanvasTransformer {

	@Override
	public void transformCanvas(Canvas canvas, float percentOpen) {
		canvas.scale(percentOpen, 1);
	}
}
