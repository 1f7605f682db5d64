/*
 * Main-thread sink for UserInfoActivity's requests; it writes lists, page counters and adapters
 * straight into the activity's fields. A playing-games result replaces the grid adapter. A members
 * or persons page is appended to the existing list, or restarts it on page 1, and then the next
 * page and the load-more action are set. Failures show a toast and, for a first page of the
 * current tab, the empty view.
 */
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
		int page = msg.arg1;
		if (msg.what == MSG_FAIL) {
			CommonUtility.showToast(activity, (String) msg.obj);
			// 会员/人物第一页失败：显示无数据/无网络提示，点击重试
			if (page == 1 && msg.arg2 != MSG_PLAYING && msg.arg2 == activity.currentTab + 1) {
				activity.showEmptyView(true);
			}
			return;
		}
		List list = (List) msg.obj;
		if (msg.what == MSG_PLAYING) {
			activity.installedPkgs = list;
			activity.playingAdapter = new PlayingGameAdapter(activity, list);
			activity.playingGridView.setAdapter(activity.playingAdapter);
			return;
		}
		final boolean members = msg.what == MSG_MEMBERS;
		List all = members ? activity.activityInfos : activity.contacts;
		// Page 1 restarts the list, so a reload drops earlier rows. A null list also starts fresh.
		if (page == 1 || all == null) {
			all = new ArrayList();
		}
		all.addAll(list);
		// 本页有数据则下次取下一页
		int next = list.isEmpty() ? page : page + 1;
		PullToZoomDropDownListView view;
		if (members) {
			activity.activityInfos = all;
			activity.membersLoaded = true;
			activity.membersPage = next;
			activity.membersAdapter = new UserMembersListAdapter(activity, all);
			view = activity.membersListView;
			view.setAdapter(activity.membersAdapter);
		} else {
			activity.contacts = all;
			activity.personsLoaded = true;
			activity.personPage = next;
			activity.contactAdapter = new RecentContactListAdapter(activity, all);
			view = activity.personListView;
			view.setAdapter(activity.contactAdapter);
		}
		view.setOnBottomListener(list.isEmpty() ? null : new Runnable() {
			@Override
			public void run() {
				if (members) {
					activity.loadMembers();
				} else {
					activity.loadPersons();
				}
			}
		});
		if (activity.currentTab == msg.what - 1) {
			activity.showEmptyView(all.isEmpty());
		}
	}
}
