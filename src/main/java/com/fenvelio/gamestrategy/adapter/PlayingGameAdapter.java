package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * 个人主页“在玩”：游戏图标和名称
 */
public class PlayingGameAdapter extends BaseAdapter {

	private final Context context;
	private final List<InstalledPkgs> pkgs;

	public PlayingGameAdapter(Context context, List<InstalledPkgs> pkgs) {
		this.context = context;
		this.pkgs = pkgs;
	}

	@Override
	public int getCount() {
		return pkgs.size();
	}

	@Override
	public Object getItem(int position) {
		return pkgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_playing_item, parent, false);
		}
		InstalledPkgs pkg = pkgs.get(position);
		((TextView) convertView.findViewById(R.id.playing_name_tv)).setText(pkg.getAppName());
		ImageUtils.with(context).loadImage(pkg.getLogoUrl(),
				(ImageView) convertView.findViewById(R.id.playing_logo_iv),
				R.drawable.default_icon_bg);
		return convertView;
	}
}
