package com.fenvelio.gamestrategy.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dz.group.zsyxlm.R;

/**
 * 分享：以系统分享列表发出文字
 */
public class ShareUtils {

	/** 分享类型：邀请好友（content 为我的邀请码） */
	public static final int TYPE_INVITE = 4;

	/**
	 * 弹出分享选择
	 * @param anchor 触发分享的界面
	 * @param type 分享类型，4 为邀请好友
	 */
	public static void showSelectView(Activity activity, View anchor, int type, String title, String content, String url) {
		String text = type == TYPE_INVITE ? activity.getString(R.string.share_invite_text, content) : content;
		if (!TextUtils.isEmpty(url)) {
			text = text + " " + url;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_to)));
	}
}
