/*
 * Finds an installed package for a game by scanning GlobalApplication.valueMap, whose keys serve
 * as package names and whose values are compared with gameId. It launches the first match that has
 * a launch intent. With no match the click does nothing.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.config.GlobalApplication;

import java.util.Map;

/** 礼包码对话框的确定：打开游戏编号为 gameId 的已安装游戏（包名取自 valueMap） */
class GiftCodeConfirmListener implements View.OnClickListener {

	private final Context context;
	private final String gameId;

	GiftCodeConfirmListener(Context context, String gameId) {
		this.context = context;
		this.gameId = gameId;
	}

	@Override
	public void onClick(View v) {
		for (Map.Entry<String, String> entry : GlobalApplication.valueMap.entrySet()) {
			if (gameId.equals(entry.getValue())) {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(entry.getKey());
				if (intent != null) {
					context.startActivity(intent);
					return;
				}
			}
		}
	}
}
