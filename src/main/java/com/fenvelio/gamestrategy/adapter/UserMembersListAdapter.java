package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * 个人主页“会员”：活动图标、标题和简介
 */
public class UserMembersListAdapter extends BaseAdapter {

	private final Context context;
	private final List<SimpleActivityInfo> infos;

	public UserMembersListAdapter(Context context, List<SimpleActivityInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_members_item, parent, false);
		}
		SimpleActivityInfo info = infos.get(position);
		((TextView) convertView.findViewById(R.id.members_title_tv)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.members_intro_tv)).setText(info.getIntro());
		ImageUtils.with(context).loadImage(info.getLogoUrl(),
				(ImageView) convertView.findViewById(R.id.members_logo_iv),
				R.drawable.default_icon_bg);
		return convertView;
	}
}
