/*
 * Sends one like or dislike to the server. All request fields are packed once in the constructor,
 * so every call to getRequestData returns that same object, and the reply is parsed into a plain
 * map. The class is abstract, so callers supply a subclass, which can still read gid.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.Map;

/**
 * 赞/踩请求：type 为评价对象（LIKE_GAME 为游戏），remark "0" 赞、"1" 踩；其余编号评价游戏时为空
 */
public abstract class LikeGameRequestTask extends BaseTask {

	/** 评价对象：游戏 */
	public static final int LIKE_GAME = 1;

	protected final String gid;
	private final Data requestData;

	public LikeGameRequestTask(Context context, View loadingView, boolean showLoadingDialog, String gid,
			String guideId, String topicId, String postId, String commentId, String userId,
			String targetUserId, String remark, String content, int type) {
		super(context, loadingView, showLoadingDialog);
		this.gid = gid;
		// Keys and values alternate in this order. Ids that do not apply may be passed as null
		// when rating a game, and type goes in as an int while the rest are strings.
		requestData = request("gid", gid, "guideId", guideId, "topicId", topicId, "postId", postId,
				"commentId", commentId, "userId", userId, "targetUserId", targetUserId,
				"remark", remark, "content", content, "type", type);
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_LIKE_GAME);
	}

	@Override
	public Data getRequestData() {
		return requestData;
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<Map<String, Object>>>() {
		});
	}
}
