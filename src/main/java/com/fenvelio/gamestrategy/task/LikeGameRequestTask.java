package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.Map;

/**
 * 赞/踩请求：type 为评价对象（LIKE_GAME 为游戏），remark "0" 赞、"1" 踩；
 * 其余编号对其它评价对象用，评价游戏时为空
 */
public abstract class LikeGameRequestTask extends BaseTask {

	/** 评价对象：游戏 */
	public static final int LIKE_GAME = 1;

	protected final String gid;
	private final String guideId;
	private final String topicId;
	private final String postId;
	private final String commentId;
	private final String userId;
	private final String targetUserId;
	private final String remark;
	private final String content;
	private final int type;

	public LikeGameRequestTask(Context context, View loadingView, boolean showLoadingDialog, String gid,
			String guideId, String topicId, String postId, String commentId, String userId,
			String targetUserId, String remark, String content, int type) {
		super(context, loadingView, showLoadingDialog);
		this.gid = gid;
		this.guideId = guideId;
		this.topicId = topicId;
		this.postId = postId;
		this.commentId = commentId;
		this.userId = userId;
		this.targetUserId = targetUserId;
		this.remark = remark;
		this.content = content;
		this.type = type;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_LIKE_GAME);
	}

	@Override
	public Data getRequestData() {
		return request("gid", gid, "guideId", guideId, "topicId", topicId, "postId", postId,
				"commentId", commentId, "userId", userId, "targetUserId", targetUserId,
				"remark", remark, "content", content, "type", type);
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<Map<String, Object>>>() {
		});
	}
}
