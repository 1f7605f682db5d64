/*
 * Opens CommonWebActivity with the guide's title and url as extras. The guide is looked up by
 * position at click time, so if the list changes after binding, the click opens whatever sits at
 * that position now.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.CommonWebActivity;
import com.fenvelio.gamestrategy.bean.Guide;

/** 点攻略行：在网页界面打开攻略 */
class GuideItemClickListener implements View.OnClickListener {

	private final GuideListAdapter adapter;
	private final int position;

	GuideItemClickListener(GuideListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Guide guide = adapter.guides.get(position);
		Intent intent = new Intent(adapter.context, CommonWebActivity.class);
		intent.putExtra("title", guide.getTitle());
		intent.putExtra("url", guide.getUrl());
		adapter.context.startActivity(intent);
	}
}
