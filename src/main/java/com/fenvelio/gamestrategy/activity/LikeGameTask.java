/*
 * Like or dislike request for a game that notifies GameIntroduceActivity on success.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 赞/踩游戏：成功后记下已评价（"likeGame"+gid），对应计数加一
 */
class LikeGameTask extends LikeGameRequestTask {

	private final GameIntroduceActivity fragment;
	private final boolean isGoodRemark;

	LikeGameTask(GameIntroduceActivity fragment, Context context, View loadingView,
			boolean showLoadingDialog, String gid, String guideId, String topicId, String postId,
			String commentId, String userId, String targetUserId, String remark, String content,
			int type, boolean isGoodRemark) {
		super(context, loadingView, showLoadingDialog, gid, guideId, topicId, postId, commentId,
				userId, targetUserId, remark, content, type);
		this.fragment = fragment;
		this.isGoodRemark = isGoodRemark;
	}

	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		if (isOk(obj)) {
			// Stores "like" or "disLike" under "likeGame" plus the gid, for example likeGame42,
			// which marks that game as already rated.
			PreferenceUtils.setStringValue("likeGame" + gid, isGoodRemark ? "like" : "disLike");
			// Adds one to whichever count matches the vote direction.
			fragment.refreshLikeCount(isGoodRemark, 1);
		} else {
			// On failure, nothing is stored and the counts stay unchanged.
			CommonUtility.showToast(context, errorMessage);
		}
	}
}
