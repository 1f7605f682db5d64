/*
 * Installs the downloaded apk of the fragment's game.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 安装按钮：安装已下载的包（文件名同 DownloadClickListener：第一个包名.apk）
 */
class InstallClickListener implements View.OnClickListener {

	private final GameIntroduceActivity fragment;

	InstallClickListener(GameIntroduceActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Passes only the file name, which must match the name DownloadClickListener gave the
		// file.
		CommonUtility.installApp(fragment.getActivity(), fragment.gameInfo.getPkgs().get(0).getPkg() + ".apk");
	}
}
