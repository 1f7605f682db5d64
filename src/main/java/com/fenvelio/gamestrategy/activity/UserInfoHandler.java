package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvelio.gamestrategy.adapter.PlayingGameAdapter;
import com.fenvelio.gamestrategy.adapter.RecentContactListAdapter;
import com.fenvelio.gamestrategy.adapter.UserMembersListAdapter;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 在主线程把用户请求的结果显示到个人主页：what 为 MSG_PLAYING/MSG_MEMBERS/MSG_PERSONS（obj 为列表，arg1 为页码），
 * 或 MSG_FAIL（obj 为错误信息，arg2 为失败的请求）
 */
class UserInfoHandler extends Handler {

	static final int MSG_FAIL = 0;
	static final int MSG_PLAYING = 1;
	static final int MSG_MEMBERS = 2;
	static final int MSG_PERSONS = 3;

	private final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {
		final UserInfoActivity a = activity;
		int page = msg.arg1;
		if (msg.what == MSG_FAIL) {
			CommonUtility.showToast(a, (String) msg.obj);
			// 会员/人物第一页失败：显示无数据/无网络提示，点击重试
			if (page == 1 && msg.arg2 != MSG_PLAYING && msg.arg2 == a.currentTab + 1) {
				a.showEmptyView(true);
			}
			return;
		}
		List list = (List) msg.obj;
		if (msg.what == MSG_PLAYING) {
			a.installedPkgs = list;
			a.playingAdapter = new PlayingGameAdapter(a, list);
			a.playingGridView.setAdapter(a.playingAdapter);
			return;
		}
		final boolean members = msg.what == MSG_MEMBERS;
		List all = members ? a.activityInfos : a.contacts;
		if (page == 1 || all == null) {
			all = new ArrayList();
		}
		all.addAll(list);
		// 本页有数据则下次取下一页
		int next = list.isEmpty() ? page : page + 1;
		PullToZoomDropDownListView view;
		if (members) {
			a.activityInfos = all;
			a.membersLoaded = true;
			a.membersPage = next;
			a.membersAdapter = new UserMembersListAdapter(a, all);
			view = a.membersListView;
			view.setAdapter(a.membersAdapter);
		} else {
			a.contacts = all;
			a.personsLoaded = true;
			a.personPage = next;
			a.contactAdapter = new RecentContactListAdapter(a, all);
			view = a.personListView;
			view.setAdapter(a.contactAdapter);
		}
		view.setOnBottomListener(list.isEmpty() ? null : new Runnable() {
			@Override
			public void run() {
				if (members) {
					a.loadMembers();
				} else {
					a.loadPersons();
				}
			}
		});
		if (a.currentTab == msg.what - 1) {
			a.showEmptyView(all.isEmpty());
		}
	}
}
