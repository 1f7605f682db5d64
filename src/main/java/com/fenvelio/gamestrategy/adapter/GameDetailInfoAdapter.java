/*
 * RowAdapter for game evaluations: each detail_info_item row gets the evaluation's title and
 * content. Rows are reused, so bind must set both text views every time.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.game.GameEvaluation;

import java.util.List;

/**
 * 游戏详情的评测列表：标题和内容
 */
public class GameDetailInfoAdapter extends RowAdapter<GameEvaluation> {

	public GameDetailInfoAdapter(Context context, List<GameEvaluation> evaluations) {
		super(context, evaluations, R.layout.detail_info_item);
	}

	@Override
	protected void bind(View row, GameEvaluation evaluation) {
		text(row, R.id.detail_info_title_tv, evaluation.getTitle());
		text(row, R.id.detail_info_content_tv, evaluation.getContent());
	}
}
