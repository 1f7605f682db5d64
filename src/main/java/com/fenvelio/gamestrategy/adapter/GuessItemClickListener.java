/*
 * Opens GameDetailActivity for one InstalledPkgs item, with its gid, appName and playUrl as
 * extras, started from the adapter's context. The package is fixed at construction, so a recycled
 * row needs a new listener.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;

/**
 * 点猜你喜欢的游戏：打开该游戏的详情
 */
class GuessItemClickListener implements View.OnClickListener {

	private final GuessYouLikeAdapter adapter;
	private final InstalledPkgs pkg;

	GuessItemClickListener(GuessYouLikeAdapter adapter, InstalledPkgs pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GameDetailActivity.class);
		intent.putExtra("gid", pkg.getGid());
		intent.putExtra("appName", pkg.getAppName());
		intent.putExtra("playUrl", pkg.getPlayUrl());
		adapter.context.startActivity(intent);
	}
}
