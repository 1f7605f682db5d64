/*
 * RowAdapter for game comments: each row inflates detail_comment_item, and bind fills the nickname
 * and content text views. The constructor takes the list before the context.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.game.GameComment;

import java.util.List;

/**
 * 游戏详情的评论列表：评论人和内容
 */
public class DetailCommentsAdapter extends RowAdapter<GameComment> {

	public DetailCommentsAdapter(List<GameComment> comments, Context context) {
		super(context, comments, R.layout.detail_comment_item);
	}

	@Override
	protected void bind(View row, GameComment comment) {
		text(row, R.id.comment_name_tv, comment.getNickname());
		text(row, R.id.comment_content_tv, comment.getContent());
	}
}
