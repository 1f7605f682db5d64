/*
 * Shares text through the system chooser.
 */
package com.fenvelio.gamestrategy.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dz.group.zsyxlm.R;

/**
 * 分享：以系统分享列表发出文字
 */
public class ShareUtils {

	/** 弹出分享选择；type 4 为邀请好友，content 为我的邀请码 */
	public static void showSelectView(Activity activity, View anchor, int type, String title, String content, String url) {
		// Type 4 puts content into the share_invite_text string, while any other type sends
		// content as it is.
		String text = type == 4 ? activity.getString(R.string.share_invite_text, content) : content;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// url is appended right after the text, with nothing between them.
		send.putExtra(Intent.EXTRA_TEXT, text + url);
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_to)));
	}
}
