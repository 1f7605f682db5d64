/*
 * Side menu. Each entry opens a screen, the profile entry depends on the saved login flag, and the
 * user label is refreshed on every resume.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/** 左菜单：个人主页、刮刮卡、下载管理、登录、邀请好友 */
public class MenuFragment extends BaseFrament {

	private TextView userText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.menu, container, false);
		// The user entry is cast to a TextView so it can show the nickname.
		userText = (TextView) root.findViewById(R.id.menu_user_layout);
		// Every entry uses this fragment's onClick, which switches on the view id.
		for (int id : new int[] {R.id.menu_user_layout, R.id.menu_scratch_tv, R.id.menu_download_tv,
				R.id.menu_login_tv, R.id.menu_invite_tv}) {
			root.findViewById(id).setOnClickListener(this);
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录状态可能在别的界面变了，每次回来重读
		userText.setText(hasLogin() ? PreferenceUtils.getUserValue().getNickname() : getString(R.string.home_not_login));
	}

	private boolean hasLogin() {
		// Reads the stored hasLogin flag, which defaults to false when absent.
		return PreferenceUtils.getBooleanValue("hasLogin", false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.menu_user_layout:
				// Logged-out users go to login selection instead of the profile.
				if (hasLogin()) {
					intent.setClass(getActivity(), UserInfoActivity.class);
					// The profile is opened with IS_MYSELF set to true.
					intent.putExtra("IS_MYSELF", true);
				} else {
					intent.setClass(getActivity(), SelectLoginActivity.class);
				}
				break;
			case R.id.menu_scratch_tv:
				intent.setClass(getActivity(), ScratchActivity.class);
				break;
			case R.id.menu_download_tv:
				intent.setClass(getActivity(), DownloadManagerActivity.class);
				break;
			case R.id.menu_login_tv:
				intent.setClass(getActivity(), SelectLoginActivity.class);
				break;
			case R.id.menu_invite_tv:
				intent.setClass(getActivity(), RequestFriendActivity.class);
				break;
		}
		startActivity(intent);
		super.onClick(v);
	}
}
