/*
 * Most screens extend this base. It adds each instance to the shared screen manager on creation
 * and removes it on destruction, so the manager's list follows the live activities.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fenvelio.gamestrategy.config.GlobalApplication;

/**
 * Activity 基类：登记到 ScreenManager，子类的点击最后交给这里
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the static manager is null, registration and removal are both skipped without
		// error.
		if (GlobalApplication.screenManager != null) {
			GlobalApplication.screenManager.pushActivity(this);
		}
	}

	/**
	 * Does nothing, so subclasses can end their own click handling with super.onClick.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		if (GlobalApplication.screenManager != null) {
			GlobalApplication.screenManager.popActivity(this);
		}
		super.onDestroy();
	}
}
