package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.game.GameComment;

import java.util.List;

/**
 * 游戏详情的评论列表：评论人和内容
 */
public class DetailCommentsAdapter extends BaseAdapter {

	private final List<GameComment> comments;
	private final Context context;

	public DetailCommentsAdapter(List<GameComment> comments, Context context) {
		this.comments = comments;
		this.context = context;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.detail_comment_item, null);
		}
		GameComment comment = comments.get(position);
		((TextView) convertView.findViewById(R.id.comment_name_tv)).setText(comment.nickname);
		((TextView) convertView.findViewById(R.id.comment_content_tv)).setText(comment.content);
		return convertView;
	}
}
