/*
 * Reuses CommonWebActivity's whole page setup and only swaps which extra supplies the address.
 */
package com.fenvelio.gamestrategy.activity;

/** 活动说明页：extras 的 title 作标题，打开 htmlFileUrl */
public class ActivityRuleActivity extends CommonWebActivity {

	@Override
	protected String pageUrl() {
		return getIntent().getStringExtra("htmlFileUrl");
	}
}
