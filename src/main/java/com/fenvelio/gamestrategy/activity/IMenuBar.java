/*
 * Contract for a menu bar that scrolling code can show or hide.
 */
package com.fenvelio.gamestrategy.activity;

/**
 * 随滚动显示/隐藏的菜单栏
 */
public interface IMenuBar {

	void showMenuBar();

	void hideMenuBar();
}
