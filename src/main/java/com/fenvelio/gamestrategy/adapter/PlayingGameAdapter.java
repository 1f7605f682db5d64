/*
 * RowAdapter for the profile's playing games: each user_playing_item row shows the app name and
 * loads the logo URL through ImageUtils, with default_icon_bg as placeholder. UserInfoHandler
 * builds a new one for each result.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * 个人主页“在玩”：游戏图标和名称
 */
public class PlayingGameAdapter extends RowAdapter<InstalledPkgs> {

	public PlayingGameAdapter(Context context, List<InstalledPkgs> pkgs) {
		super(context, pkgs, R.layout.user_playing_item);
	}

	@Override
	protected void bind(View row, InstalledPkgs pkg) {
		text(row, R.id.row_title_tv, pkg.getAppName());
		ImageUtils.with(context).loadImage(pkg.getLogoUrl(), (ImageView) row.findViewById(R.id.row_logo_iv), R.drawable.default_icon_bg);
	}
}
