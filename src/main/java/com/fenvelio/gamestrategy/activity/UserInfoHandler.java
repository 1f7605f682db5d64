package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvelio.gamestrategy.adapter.PlayingGameAdapter;
import com.fenvelio.gamestrategy.adapter.RecentContactListAdapter;
import com.fenvelio.gamestrategy.adapter.UserMembersListAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 在主线程把用户请求的结果显示到个人主页。
 * 消息：what 为 MSG_PLAYING/MSG_MEMBERS/MSG_PERSONS（obj 为列表，arg1 为页码），
 * 或 MSG_FAIL（obj 为错误信息，arg1 为页码，arg2 为失败的请求）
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

	/** 把请求结果交给主线程：成功发 what，失败发 MSG_FAIL */
	static void report(UserInfoActivity activity, int what, int page, boolean ok, Object result) {
		activity.handler.obtainMessage(ok ? what : MSG_FAIL, page, what, result).sendToTarget();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		final UserInfoActivity a = activity;
		int page = msg.arg1;
		switch (msg.what) {
		case MSG_PLAYING: {
			a.installedPkgs = (List<InstalledPkgs>) msg.obj;
			a.playingAdapter = new PlayingGameAdapter(a, a.installedPkgs);
			a.playingGridView.setAdapter(a.playingAdapter);
			break;
		}
		case MSG_MEMBERS: {
			List<SimpleActivityInfo> infos = (List<SimpleActivityInfo>) msg.obj;
			if (page == 1 || a.activityInfos == null) {
				a.activityInfos = new ArrayList<SimpleActivityInfo>();
			}
			a.activityInfos.addAll(infos);
			a.membersLoaded = true;
			// 本页有数据则下次取下一页
			a.membersPage = infos.isEmpty() ? page : page + 1;
			a.membersAdapter = new UserMembersListAdapter(a, a.activityInfos);
			a.membersListView.setAdapter(a.membersAdapter);
			a.membersListView.setOnBottomListener(infos.isEmpty() ? null : new Runnable() {

				@Override
				public void run() {
					a.loadMembers();
				}
			});
			if (a.currentTab == 1) {
				a.showEmptyView(a.activityInfos.isEmpty());
			}
			break;
		}
		case MSG_PERSONS: {
			List<UserContacts> contacts = (List<UserContacts>) msg.obj;
			if (page == 1 || a.contacts == null) {
				a.contacts = new ArrayList<UserContacts>();
			}
			a.contacts.addAll(contacts);
			a.personsLoaded = true;
			a.personPage = contacts.isEmpty() ? page : page + 1;
			a.contactAdapter = new RecentContactListAdapter(a, a.contacts);
			a.personListView.setAdapter(a.contactAdapter);
			a.personListView.setOnBottomListener(contacts.isEmpty() ? null : new Runnable() {

				@Override
				public void run() {
					a.loadPersons();
				}
			});
			if (a.currentTab == 2) {
				a.showEmptyView(a.contacts.isEmpty());
			}
			break;
		}
		default: {
			CommonUtility.showToast(a, (String) msg.obj);
			// 会员/人物第一页失败：显示无数据/无网络提示，点击重试
			if (page == 1 && msg.arg2 != MSG_PLAYING && msg.arg2 == a.currentTab + 1) {
				a.showEmptyView(true);
			}
			break;
		}
		}
	}
}
