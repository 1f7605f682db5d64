/*
 * Subclass of the game-introduction request that hands its result to GameIntroduceActivity.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameInfoRespBody;
import com.fenvelio.gamestrategy.task.GameIntroduceReqTask;

/**
 * 加载游戏详情：成功时交给碎片显示，失败时详情为空，显示无数据/无网络视图
 */
class GameIntroduceLoader extends GameIntroduceReqTask {

	private final GameIntroduceActivity fragment;

	GameIntroduceLoader(GameIntroduceActivity fragment, Context context, View loadingView,
			boolean showLoadingDialog, String gid) {
		super(context, loadingView, showLoadingDialog, gid);
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		// A failure leaves gameInfo null, and that null is how showContent is told to show the
		// empty view; the error text itself is dropped.
		fragment.gameInfo = isOk(obj) ? ((Data<GameInfoRespBody>) obj).getBody() : null;
		fragment.showContent();
	}
}
