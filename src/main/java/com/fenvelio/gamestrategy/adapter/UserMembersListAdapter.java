/*
 * RowAdapter for the members tab on the shared user_list_item layout. Title and intro fill the two
 * text views, and the activity logo loads with default_icon_bg as placeholder, using the same row
 * ids as RecentContactListAdapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * 个人主页“会员”：活动图标、标题和简介
 */
public class UserMembersListAdapter extends RowAdapter<SimpleActivityInfo> {

	public UserMembersListAdapter(Context context, List<SimpleActivityInfo> infos) {
		super(context, infos, R.layout.user_list_item);
	}

	@Override
	protected void bind(View row, SimpleActivityInfo info) {
		text(row, R.id.row_title_tv, info.getTitle());
		text(row, R.id.row_text_tv, info.getIntro());
		ImageUtils.with(context).loadImage(info.getLogoUrl(), (ImageView) row.findViewById(R.id.row_logo_iv), R.drawable.default_icon_bg);
	}
}
