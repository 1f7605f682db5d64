/*
 * Opens the fragment's game, either as a web page with the game name as title or by launching the
 * installed package.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 打开按钮：有试玩地址时在网页中打开，否则启动已安装的包
 */
class OpenClickListener implements View.OnClickListener {

	private final GameIntroduceActivity fragment;

	OpenClickListener(GameIntroduceActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Both null and empty playUrl fall through to launching the installed package.
		if (!TextUtils.isEmpty(fragment.playUrl)) {
			intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
			intent.putExtra("title", fragment.gameInfo.getAppName());
			intent.putExtra("url", fragment.playUrl);
		} else {
			// 已卸载时取不到启动入口
			intent = fragment.getActivity().getPackageManager()
					.getLaunchIntentForPackage(fragment.findInstalledPkg());
		}
		// A null launch intent means nothing is started and the click is silently ignored.
		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
