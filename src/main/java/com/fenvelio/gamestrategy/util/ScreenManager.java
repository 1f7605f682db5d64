/*
 * Tracks open activities in a stack so the app can finish them all at once.
 */
package com.fenvelio.gamestrategy.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ScreenManager {

	private static ScreenManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		// Removing first keeps each activity in the stack only once and moves a returning one to
		// the top.
		activities.remove(activity);
		activities.push(activity);
	}

	public void popActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭全部 Activity */
	public void popAllActivity() {
		while (!activities.isEmpty()) {
			// Pops the newest activity first and skips any that are already finishing; the stack
			// is empty afterwards.
			Activity activity = activities.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
