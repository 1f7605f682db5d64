package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameInfoRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 游戏详情请求：按游戏ID取详情，应答为 Data&lt;GameInfoRespBody&gt;
 */
public abstract class GameIntroduceReqTask extends BaseTask {

	protected final String gid;

	public GameIntroduceReqTask(Context context, View loadingView, boolean showLoadingDialog, String gid) {
		super(context, loadingView, showLoadingDialog);
		this.gid = gid;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_GAME_INFO);
	}

	@Override
	public Data getRequestData() {
		return request("gid", gid);
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<GameInfoRespBody>>() {
		});
	}
}
