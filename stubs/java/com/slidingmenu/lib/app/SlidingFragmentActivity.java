/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity (com.slidingmenu.lib.app, not served
 * here): a support FragmentActivity whose content sits above a SlidingMenu and whose behind view is the menu.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;
	private boolean slidingActionBar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** 整个窗口（true）或只有内容区随菜单滑动；须在 setContentView 之前调用 */
	public void setSlidingActionBarEnabled(boolean enabled) {
		slidingActionBar = enabled;
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	/**
	 * Only the layout-id form is overridden here; the library's activity also moves the content
	 * for setContentView(View) and setContentView(View, LayoutParams).
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// 把窗口（或内容区）的第一个子视图移到菜单上层，菜单放回原处
		ViewGroup parent = (ViewGroup) (slidingActionBar ? getWindow().getDecorView()
				: findViewById(android.R.id.content));
		View above = parent.getChildAt(0);
		parent.removeView(above);
		slidingMenu.setContent(above);
		parent.addView(slidingMenu, 0);
	}
}
