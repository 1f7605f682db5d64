package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.game.GameEvaluation;

import java.util.List;

/**
 * 游戏详情的评测列表：标题和内容
 */
public class GameDetailInfoAdapter extends BaseAdapter {

	private final Context context;
	private final List<GameEvaluation> evaluations;

	public GameDetailInfoAdapter(Context context, List<GameEvaluation> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.detail_info_item, null);
		}
		GameEvaluation evaluation = evaluations.get(position);
		((TextView) convertView.findViewById(R.id.detail_info_title_tv)).setText(evaluation.title);
		((TextView) convertView.findViewById(R.id.detail_info_content_tv)).setText(evaluation.content);
		return convertView;
	}
}
