/*
 * Shows the gift hint as a full-width panel at the bottom of the screen. It has a close button
 * and, when a URL is given, a download button.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;

/** 弹出窗口 */
public class PopupUtils {

	/** 礼包提示窗：说明需先安装游戏，按钮下载该游戏 */
	public static void openGiftPopupWin(final String downUrl, final Context context, View anchorView,
			String title, String message) {
		View contentView = View.inflate(context, R.layout.gift_popup, null);
		// The last argument makes the popup focusable, so it takes input focus from the window
		// beneath it.
		final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		((TextView) contentView.findViewById(R.id.popup_title)).setText(title);
		((TextView) contentView.findViewById(R.id.popup_msg)).setText(message);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons share this listener. It always closes the popup, and only the
				// download button then starts directDown.
				popup.dismiss();
				if (v.getId() == R.id.popup_down_btn) {
					CommonUtility.directDown(context, downUrl);
				}
			}
		};
		View downButton = contentView.findViewById(R.id.popup_down_btn);
		downButton.setOnClickListener(listener);
		// 没有下载地址时不提供下载
		downButton.setVisibility(TextUtils.isEmpty(downUrl) ? View.GONE : View.VISIBLE);
		contentView.findViewById(R.id.popup_close_btn).setOnClickListener(listener);
		// Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's window;
		// anchorView only supplies that window.
		popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}
}
