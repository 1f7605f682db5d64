/*
 * Shows a profile screen for either the signed-in user or another user, with a zooming header and
 * three tabs: a grid of games, a members list and a contacts list. onCreate binds views and
 * settles whose profile this is, wires the tab rows and lists, then starts an async user-info
 * fetch; onResume refills the header from locally stored data each time the screen returns. Tab
 * clicks go through switchTab, which sets currentTab; the members and contacts tabs fetch on their
 * first visit and otherwise re-judge the empty view from the lists held here. Scroll callbacks
 * drive a parallax background and a second, pinned tab row, and the scroll view calls back to
 * slide the bottom menu in or out.
 */
package com.fenvelio.gamestrategy.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.adapter.PlayingGameAdapter;
import com.fenvelio.gamestrategy.adapter.RecentContactListAdapter;
import com.fenvelio.gamestrategy.adapter.UserMembersListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.NoscrollGridView;
import com.fenvelio.gamestrategy.util.AndroidUtil;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

@SuppressLint("NewApi")
public class UserInfoActivity extends BaseActivity implements View.OnTouchListener,
		AdapterView.OnItemClickListener, IMenuBar, PullToZoomScrollView.ScrollViewListener {

	/**
	 * Full screen height, read once in bindViews; both touch handlers compare the scroll view's
	 * height with it to decide how much of each touch to forward.
	 */
	private int screenHeight;

	private TextView backText;

	private ImageView headImage;
	private TextView nameText;
	TextView scoreText;
	TextView levelText;
	private TextView addressText;
	private TextView signatureText;
	TextView expText;
	private RelativeLayout infoLayout;

	private RelativeLayout zoomLayout;
	private RelativeLayout loadingProgress;

	PullToZoomDropDownListView membersListView;
	PullToZoomDropDownListView personListView;
	ImageView backgroundImage;
	private PullToZoomScrollView scrollView;

	NoscrollGridView playingGridView;

	private RelativeLayout playingListLayout;
	private RelativeLayout membersListLayout;
	private RelativeLayout personListLayout;

	private RelativeLayout playingListTopLayout;
	private RelativeLayout membersListTopLayout;
	private RelativeLayout personListTopLayout;

	private TextView playingListText;
	private TextView membersListText;
	private TextView personListText;

	private TextView playingListTopText;
	private TextView membersListTopText;
	private TextView personListTopText;

	private ImageView playingListLine;
	private ImageView membersListLine;
	private ImageView personListLine;

	private ImageView playingListTopLine;
	private ImageView membersListTopLine;
	private ImageView personListTopLine;

	private LinearLayout homeOptionLayout;

	private LinearLayout menuLayout;
	private TextView sendMsgText;
	TextView blackContactText;

	/**
	 * Profile passed in the SIMPLE_USER extra when another user's page is opened; null when the
	 * screen is opened with only the IS_MYSELF flag.
	 */
	SimpleUser simpleUser;
	/**
	 * Stored profile of the signed-in user, read from PreferenceUtils in bindViews and read again
	 * in refreshUserInfo for the own-profile case.
	 */
	UserInfo userInfo;
	/**
	 * Data behind the playing grid; onItemClick looks up the tapped position in it, so it has to
	 * hold the grid's items in the grid's order.
	 */
	List<InstalledPkgs> installedPkgs;

	// 我的资料还是别人的资料
	boolean hasZoneBackground = false;
	/**
	 * True when the shown profile is the signed-in user's; it picks the data source and the bottom
	 * menu, and whether taps on the head image, background, score and exp labels do anything.
	 */
	boolean isSelf = false;
	/**
	 * Picks the request type in blockContact: 2 while true, 1 while false.
	 */
	boolean isBlacklisted = false;
	private View netNullLayout;
	private ImageView netNullImage;
	private TextView netNullText;

	/**
	 * Identity of the shown profile, filled in bindViews from UserInfo or SimpleUser; userId keys
	 * the background preference and is sent with every load task and with the chat intent.
	 */
	String userId;
	String userPhoto;
	String userNickname;
	String userLevel;

	protected PlayingGameAdapter playingAdapter;
	/**
	 * Page number handed to LoadMembersTask; starts at 1.
	 */
	int membersPage = 1;
	/**
	 * While false, opening the members tab starts a fetch; once true, opening it only re-checks
	 * activityInfos to show or hide the empty view.
	 */
	boolean membersLoaded = false;
	/**
	 * Rows behind the members list, read by position on item click and checked for emptiness when
	 * the tab is reopened.
	 */
	List<SimpleActivityInfo> activityInfos;
	/**
	 * 会员
	 */
	UserMembersListAdapter membersAdapter;

	/**
	 * Page number handed to LoadPersonsTask; starts at 1.
	 */
	int personPage = 1;
	/**
	 * Same role as membersLoaded, for the contacts tab and its contacts list.
	 */
	boolean personsLoaded = false;
	List<UserContacts> contacts;
	/**
	 * 最近联系人
	 */
	RecentContactListAdapter contactAdapter;

	// 当前tab
	String defaultText = "";
	/**
	 * Index of the visible tab: 0 is the playing grid, 1 members (membersTab), 2 contacts
	 * (personTab); showEmptyView and the empty-view retry read it to pick their message and which
	 * list to reload.
	 */
	int currentTab = 0;
	private final int membersTab = 1;
	private final int personTab = 2;
	Handler handler = new UserInfoHandler(this);

	/**
	 * Looks up the views, registers this activity as click, scroll and menu-bar listener, and
	 * settles whose profile is shown; initListeners and the load tasks read the fields set here,
	 * so this runs first in onCreate.
	 */
	private void bindViews() {
		screenHeight = AndroidUtil.getScreenHeight(this);
		backText = (TextView) findViewById(R.id.back_tv);
		backText.setOnClickListener(this);

		headImage = (ImageView) findViewById(R.id.head_iv);
		headImage.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.name_tv);
		scoreText = (TextView) findViewById(R.id.score_tv);
		levelText = (TextView) findViewById(R.id.level_tv);
		addressText = (TextView) findViewById(R.id.address_tv);
		signatureText = (TextView) findViewById(R.id.signature_tv);
		expText = (TextView) findViewById(R.id.exp_tv);
		infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
		infoLayout.setOnClickListener(null);

		loadingProgress = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		zoomLayout = (RelativeLayout) findViewById(R.id.zoom_layout);
		backgroundImage = (ImageView) findViewById(R.id.background_iv);
		backgroundImage.setOnClickListener(this);

		scrollView = (PullToZoomScrollView) findViewById(R.id.scroll_view);
		scrollView.setScrollViewListener(this);
		scrollView.setZoomView(backgroundImage);
		scrollView.setMenuBarListener(this);

		scrollView.requestChildFocus(zoomLayout, null);

		homeOptionLayout = (LinearLayout) findViewById(R.id.home_option_rl_1);

		// isSelf starts from the IS_MYSELF extra but is overwritten whenever a SimpleUser was
		// passed, by comparing its id with the stored user's id, so opening your own entry from a
		// contact list still counts as self.
		isSelf = getIntent().getBooleanExtra("IS_MYSELF", false);
		simpleUser = (SimpleUser) getIntent().getSerializableExtra(
				"SIMPLE_USER");
		userInfo = PreferenceUtils.getUserValue();

		if (simpleUser != null) {
			isSelf = simpleUser.getId().equals(userInfo.getId());
		}

		// 判断是本人还是其他人
		if (isSelf) {
			// Own profile: identity and the score and exp labels come from the stored UserInfo,
			// and the bottom menu is the edit-info layout, whose click opens the editor.
			userId = userInfo.getId();
			userPhoto = userInfo.getPhoto();
			userNickname = userInfo.getNickname();
			userLevel = userInfo.getLevel();

			menuLayout = (LinearLayout) findViewById(R.id.edit_info_layout);
			menuLayout.setOnClickListener(this);

			scoreText.setVisibility(View.VISIBLE);
			expText.setVisibility(View.VISIBLE);
			scoreText.setText("\u91d1\u5e01:" + userInfo.getScore());
			expText.setText("\u7ecf\u9a8c\u503c:" + userInfo.getExp());

			scoreText.setOnClickListener(this);
			expText.setOnClickListener(this);
		} else {
			// 别人默认背景
			backgroundImage.setImageResource(R.drawable.userinfo_zone_default_other_bg);
			// Other user's profile: the bottom menu is the one holding the send-message and block
			// buttons, and identity comes from simpleUser, which this path reads without a null
			// check.
			menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
			sendMsgText = (TextView) findViewById(R.id.send_msg_tv);
			blackContactText = (TextView) findViewById(R.id.black_contact_tv);

			sendMsgText.setOnClickListener(this);
			blackContactText.setOnClickListener(this);

			userId = simpleUser.getId();
			userPhoto = simpleUser.getPhoto();
			userNickname = simpleUser.getNickname();
			userLevel = simpleUser.getLevel();
		}

		// Whichever menu layout was chosen above is shown; showMenuBar and hideMenuBar later slide
		// this same view.
		menuLayout.setVisibility(View.VISIBLE);

		playingListLayout = (RelativeLayout) findViewById(R.id.playing_list_rl);
		membersListLayout = (RelativeLayout) findViewById(R.id.members_list_rl);
		personListLayout = (RelativeLayout) findViewById(R.id.person_list_rl);

		playingListText = (TextView) findViewById(R.id.playing_list_tv);
		membersListText = (TextView) findViewById(R.id.members_list_tv);
		personListText = (TextView) findViewById(R.id.person_list_tv);

		playingListLine = (ImageView) findViewById(R.id.playing_list_line_cb);
		membersListLine = (ImageView) findViewById(R.id.members_list_line_cb);
		personListLine = (ImageView) findViewById(R.id.person_list_line_cb);

		// 悬浮层
		playingListTopLayout = (RelativeLayout) findViewById(R.id.playing_list_rl_1);
		membersListTopLayout = (RelativeLayout) findViewById(R.id.members_list_rl_1);
		personListTopLayout = (RelativeLayout) findViewById(R.id.person_list_rl_1);

		playingListTopText = (TextView) findViewById(R.id.playing_list_tv_1);
		membersListTopText = (TextView) findViewById(R.id.members_list_tv_1);
		personListTopText = (TextView) findViewById(R.id.person_list_tv_1);

		playingListTopLine = (ImageView) findViewById(R.id.playing_list_line_cb_1);
		membersListTopLine = (ImageView) findViewById(R.id.members_list_line_cb_1);
		personListTopLine = (ImageView) findViewById(R.id.person_list_line_cb_1);

	}

	/**
	 * Starts a new UserRequestThread for the given action and returns without waiting for it.
	 */
	private void processUserRequest(String action) {
		new UserRequestThread(this, action).start();
	}

	/**
	 * 显示或隐藏空数据/无网络提示
	 */
	void showEmptyView(boolean visible) {
		if (visible) {
			netNullLayout.setVisibility(View.VISIBLE);
		} else {
			netNullLayout.setVisibility(View.GONE);
		}

		// Icon and text follow the current tab and the network state: with a network, the
		// list-empty icon and a tab-specific message; without one, the network-unavailable icon
		// and message. On the playing tab only the visibility changes.
		if (currentTab == membersTab) {
			if (CommonUtility.isNetworkAvailable(this)) {
				netNullImage
						.setBackgroundResource(R.drawable.list_null_icon);
				netNullText.setText(getString(R.string.info_no_post));
			} else {
				netNullImage
						.setBackgroundResource(R.drawable.net_null_icon);
				netNullText
						.setText(getString(R.string.net_not_available));
			}
		} else if (currentTab == personTab) {
			if (CommonUtility.isNetworkAvailable(this)) {
				netNullImage
						.setBackgroundResource(R.drawable.list_null_icon);
				netNullText.setText(getString(R.string.info_no_person));
			} else {
				netNullImage
						.setBackgroundResource(R.drawable.net_null_icon);
				netNullText
						.setText(getString(R.string.net_not_available));
			}
		}
	}

	/**
	 * Binds the grid and both lists, hooks each to the shared scroll view and to this activity's
	 * item-click handler, and registers the three inline and three pinned tab headers for clicks;
	 * it needs scrollView and the tab views that bindViews binds.
	 */
	private void initListeners() {
		membersListView = (PullToZoomDropDownListView) findViewById(R.id.members_listview);
		playingGridView = (NoscrollGridView) findViewById(R.id.playing_gridview);

		playingGridView.setPullToZoomScrollView(scrollView);

		playingGridView.setOnItemClickListener(this);

		membersListView.setOnBottomStyle(true);
		membersListView.setAutoLoadOnBottom(true);
		membersListView.setPullToZoomScrollView(scrollView);
		membersListView.setOnItemClickListener(this);

		personListView = (PullToZoomDropDownListView) findViewById(R.id.person_listview);
		personListView.setOnBottomStyle(true);
		personListView.setAutoLoadOnBottom(true);
		personListView.setPullToZoomScrollView(scrollView);
		personListView.setOnItemClickListener(this);

		playingListLayout.setOnClickListener(this);
		membersListLayout.setOnClickListener(this);
		personListLayout.setOnClickListener(this);

		playingListTopLayout.setOnClickListener(this);
		membersListTopLayout.setOnClickListener(this);
		personListTopLayout.setOnClickListener(this);

		// Only the inline tab headers get the touch listener, so onTouch can pass touches on them
		// to the scroll view; the pinned copies take clicks only.
		playingListLayout.setOnTouchListener(this);
		membersListLayout.setOnTouchListener(this);
		personListLayout.setOnTouchListener(this);

		playingListText.setSelected(true);
		playingListLine.setBackgroundResource(R.drawable.userinfo_slect);

		membersListText.setSelected(false);
		membersListLine.setBackgroundResource(R.drawable.userinfo_unselect);

		personListText.setSelected(false);
		personListLine.setBackgroundResource(R.drawable.userinfo_unselect);

		// switchTab does not use the empty-view fields, so calling it before they are bound below
		// is fine.
		switchTab(0);

		netNullLayout = findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		// Tapping the empty view retries the load for the current tab; on the playing tab it does
		// nothing.
		netNullLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentTab == membersTab) {
					loadMembers();
				} else if (currentTab == personTab) {
					loadPersons();
				}
			}
		});

		if (currentTab == membersTab) {
			if (CommonUtility.isNetworkAvailable(this)) {
				netNullImage
						.setBackgroundResource(R.drawable.list_null_icon);
				netNullText.setText(getString(R.string.info_no_post));
			} else {
				netNullImage
						.setBackgroundResource(R.drawable.net_null_icon);
				netNullText
						.setText(getString(R.string.net_not_available));
			}
		} else if (currentTab == personTab) {
			if (CommonUtility.isNetworkAvailable(this)) {
				netNullImage
						.setBackgroundResource(R.drawable.list_null_icon);
				netNullText.setText(getString(R.string.info_no_person));
			} else {
				netNullImage
						.setBackgroundResource(R.drawable.net_null_icon);
				netNullText
						.setText(getString(R.string.net_not_available));
			}
		}
	}

	/**
	 * 异步加载数据
	 */
	private void loadInitialData() {
		loadUserInfo();
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		// Runs LoadUserInfoTask for userId through AsyncUtils, handing it this activity and the
		// loading overlay.
		AsyncUtils.execute(new LoadUserInfoTask(this, this, loadingProgress,
				false, userId), new Void[0]);
	}

	/**
	 * Fetches page membersPage of the members list for userId; both the first visit to the tab and
	 * the empty-view retry come here.
	 */
	final void loadMembers() {
		AsyncUtils.execute(new LoadMembersTask(this, this, loadingProgress,
				false, userId, membersPage), new Void[0]);
	}

	/**
	 * Fetches page personPage of the contacts list for userId, reached the same two ways as
	 * loadMembers.
	 */
	final void loadPersons() {
		AsyncUtils.execute(new LoadPersonsTask(this, this, loadingProgress,
				false, userId, personPage), new Void[0]);
	}

	/**
	 * 刷新用户数据
	 */
	final void refreshUserInfo() {
		// The zone background is a file path stored under "ZONE_BACKGROUND" plus the user id; when
		// set and decodable it replaces the background, otherwise the current image stays, which
		// for other users is the default set in bindViews.
		String path = PreferenceUtils.getStringValue(
				"ZONE_BACKGROUND" + userId, "");
		if (!TextUtils.isEmpty(path)) {
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if (bmp != null) {
				hasZoneBackground = true;
				backgroundImage.setImageBitmap(bmp);
			}
		}

		if (isSelf) {
			// Reads the stored profile again on every call, so changes saved while another screen
			// was open show up when this one resumes.
			userInfo = PreferenceUtils.getUserValue();
			ImageUtils.with(this)
					.loadCirCleImage(userInfo.getPhoto(), headImage,
							R.drawable.personal_photo_default_icon);
			nameText.setText(userInfo.getNickname());
			// Level text is elevel, a dot, then level; for example elevel "2" and level "15" give
			// "2.15".
			levelText
					.setText(userInfo.getElevel() + "." + userInfo.getLevel());

			if (!TextUtils.isEmpty(userInfo.getProvince())) {
				addressText.setText(userInfo.getProvince() + "-"
						+ userInfo.getCity());
			}
			signatureText.setText(userInfo.getSignature());
			scoreText.setText("\u91d1\u5e01:" + userInfo.getScore());
			expText.setText("\u7ecf\u9a8c\u503c:" + userInfo.getExp());

			// For the own profile the address is filled in above and then hidden.
			addressText.setVisibility(View.GONE);

			// Sex "0" picks the female icon and any other value, null included, picks male;
			// setBounds is needed because setCompoundDrawables draws each drawable with its
			// existing bounds.
			if ("0".equals(userInfo.getSex())) {
				Drawable sexIcon = getResources().getDrawable(
						R.drawable.female);
				sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(),
						sexIcon.getMinimumHeight());
				nameText.setCompoundDrawables(sexIcon, null, null, null);
			} else {
				Drawable sexIcon = getResources()
						.getDrawable(R.drawable.male);
				sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(),
						sexIcon.getMinimumHeight());
				nameText.setCompoundDrawables(sexIcon, null, null, null);
			}
		} else {
			// Other users are shown from the SimpleUser passed in, not from stored data, and their
			// exp label is hidden.
			ImageUtils.with(this)
					.loadCirCleImage(simpleUser.getPhoto(), headImage,
							R.drawable.personal_photo_default_icon);
			nameText.setText(simpleUser.getNickname());
			levelText.setText(simpleUser.getElevel() + "."
					+ simpleUser.getLevel());

			expText.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(simpleUser.getProvince())) {
				addressText.setText(simpleUser.getProvince() + "-"
						+ simpleUser.getCity());
			}
			signatureText.setText(simpleUser.getSignature());

			if ("0".equals(simpleUser.getSex())) {
				Drawable sexIcon = getResources().getDrawable(
						R.drawable.female);
				sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(),
						sexIcon.getMinimumHeight());
				nameText.setCompoundDrawables(sexIcon, null, null, null);
			} else {
				Drawable sexIcon = getResources()
						.getDrawable(R.drawable.male);
				sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(),
						sexIcon.getMinimumHeight());
				nameText.setCompoundDrawables(sexIcon, null, null, null);
			}
		}
	}

	/**
	 * 屏蔽/解除屏蔽用户
	 */
	private void blockContact() {
		int blockType = isBlacklisted ? 2 : 1;
		// userId is parsed with Integer.parseInt for the request, so this path needs a numeric id.
		AsyncUtils.execute(new ContactBlockTask(this, this, loadingProgress,
				false, Integer.parseInt(userId), blockType), new Void[0]);
	}

	/**
	 * Keeps the inline and pinned tab rows in the same state and shows only the grid or list for
	 * index; an index other than 0, 1 or 2 still sets currentTab but changes no view.
	 */
	public void switchTab(int index) {
		currentTab = index;

		switch (index) {
		case 0:
			playingListText.setSelected(true);
			playingListLine.setBackgroundResource(R.drawable.userinfo_slect);

			membersListText.setSelected(false);
			membersListLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			personListText.setSelected(false);
			personListLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			// 悬浮层
			playingListTopText.setSelected(true);
			playingListTopLine
					.setBackgroundResource(R.drawable.userinfo_slect);

			membersListTopText.setSelected(false);
			membersListTopLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			personListTopText.setSelected(false);
			personListTopLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			playingGridView.setVisibility(View.VISIBLE);
			membersListView.setVisibility(View.GONE);
			personListView.setVisibility(View.GONE);

			break;
		case 1:
			playingListText.setSelected(false);
			playingListLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			membersListText.setSelected(true);
			membersListLine.setBackgroundResource(R.drawable.userinfo_slect);

			personListText.setSelected(false);
			personListLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			// 悬浮层
			playingListTopText.setSelected(false);
			playingListTopLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			membersListTopText.setSelected(true);
			membersListTopLine
					.setBackgroundResource(R.drawable.userinfo_slect);

			personListTopText.setSelected(false);
			personListTopLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			playingGridView.setVisibility(View.GONE);
			membersListView.setVisibility(View.VISIBLE);
			personListView.setVisibility(View.GONE);

			break;
		case 2:
			playingListText.setSelected(false);
			playingListLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			membersListText.setSelected(false);
			membersListLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			personListText.setSelected(true);
			personListLine.setBackgroundResource(R.drawable.userinfo_slect);

			// 悬浮层
			playingListTopText.setSelected(false);
			playingListTopLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			membersListTopText.setSelected(false);
			membersListTopLine
					.setBackgroundResource(R.drawable.userinfo_unselect);

			personListTopText.setSelected(true);
			personListTopLine
					.setBackgroundResource(R.drawable.userinfo_slect);

			playingGridView.setVisibility(View.GONE);
			membersListView.setVisibility(View.GONE);
			personListView.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.members_list_rl:
		case R.id.members_list_rl_1: { // 会员

			// switchTab runs before the load or the empty-view check because showEmptyView reads
			// currentTab to choose its message.
			switchTab(1);
			// First visit fetches; later visits reuse activityInfos, and a null or empty list
			// shows the empty view.
			if (!membersLoaded) {
				loadMembers();
			} else {
				if (activityInfos != null && activityInfos.size() > 0) {
					showEmptyView(false);
				} else {
					showEmptyView(true);
				}
			}

			break;
		}
		case R.id.person_list_rl:
		case R.id.person_list_rl_1: { // 人物
			switchTab(2);
			if (!personsLoaded) {
				loadPersons();
			} else {
				if (contacts != null && contacts.size() > 0) {
					showEmptyView(false);
				} else {
					showEmptyView(true);
				}
			}

			break;
		}
		case R.id.head_iv: { // 用户头像
			if (isSelf) {// 本人
				startActivity(new Intent(UserInfoActivity.this,
						EditUserInfoActivity.class));
			}
			break;
		}
		case R.id.background_iv: { // 背景
			if (isSelf) {// 本人
				startActivity(new Intent(UserInfoActivity.this,
						ZoneBackgroundActivity.class));
			}
			break;
		}
		case R.id.back_tv: {
			finish();
			break;
		}
		case R.id.score_tv: { // 金币说明
			if (isSelf) { // 自己
				// The rule link comes from the "parameterConfig" JSON kept in preferences, parsed
				// by fastjson into Data through GoldConfigType; its body is cast to
				// ShareContentRespBody and the gold-rule URL opens in CommonWebActivity.
				Data data = JSON.parseObject(PreferenceUtils.getStringValue(
						"parameterConfig", ""),
						new GoldConfigType(this));
				if (data == null) break; // 参数配置还没取到
				Intent intent = new Intent();
				intent.setClass(this, CommonWebActivity.class);
				intent.putExtra("title",
						getString(R.string.how_to_get_gold));
				intent.putExtra("url",
						((ShareContentRespBody) data.getBody()).getGoldRuleUrl());
				startActivity(intent);
			}
			break;
		}
		case R.id.exp_tv: { // 经验介绍
			if (isSelf) { // 自己
				// Same flow as the score label, with ExpConfigType and the exp-rule URL.
				Data data = JSON.parseObject(PreferenceUtils.getStringValue(
						"parameterConfig", ""),
						new ExpConfigType(this));
				if (data == null) break;
				Intent intent = new Intent();
				intent.setClass(this, CommonWebActivity.class);
				intent.putExtra("title", getString(R.string.exp_intro));
				intent.putExtra("url",
						((ShareContentRespBody) data.getBody()).getExpRuleUrl());
				startActivity(intent);
			}
			break;
		}
		case R.id.playing_list_rl:
		case R.id.playing_list_rl_1: { // 在玩
			switchTab(0);
			// The playing tab has no empty state, so switching to it always hides the empty view.
			showEmptyView(false);
			break;
		}
		case R.id.edit_info_layout: { // 编辑资料
			startActivity(new Intent(UserInfoActivity.this,
					EditUserInfoActivity.class));
			break;
		}
		case R.id.send_msg_tv: { // 发送消息
			Intent sendMsgIntent = new Intent(UserInfoActivity.this,
					ChatDetailListActivity.class);
			sendMsgIntent.putExtra("TARGET_ID", userId);
			sendMsgIntent.putExtra("TARGET_PHOTO", userPhoto);
			sendMsgIntent.putExtra("TARGET_NAME", userNickname);
			startActivity(sendMsgIntent);
			break;
		}
		case R.id.black_contact_tv: { // 屏蔽/解除屏蔽
			blockContact();
			break;
		}
		default: {
			break;
		}
		}
		// Every click, whether matched above or not, is also passed on to the base class.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before bindViews finds views, initListeners uses
		// what bindViews bound, and the user-info load needs the userId chosen there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_activity);
		bindViews();
		initListeners();
		loadInitialData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped list is found by comparing identity with each bound view, and position
		// indexes straight into the data list behind it.
		if (playingGridView == parent) {
			Intent intent = new Intent(this, GameDetailActivity.class);
			InstalledPkgs pkgs = installedPkgs.get(position);
			intent.putExtra("gid", pkgs.getGid());
			intent.putExtra("appName", pkgs.getAppName());
			intent.putExtra("playUrl", pkgs.getPlayUrl());
			startActivity(intent);
		} else if (membersListView == parent) {
			SimpleActivityInfo act = activityInfos.get(position);
			Intent intent = new Intent(this, MembersDetailActivity.class);
			intent.putExtra("MEMBER", act);
			intent.putExtra("APP_NAME", "");
			intent.putExtra("GID", act.getGid());
			intent.putExtra("POSITION", position);
			startActivity(intent);
		} else if (personListView == parent) {
			// Opens another instance of this activity for the tapped contact; its bindViews
			// compares that contact's id with the stored user to decide isSelf.
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("SIMPLE_USER", contacts.get(position));
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate, so the header is first filled from local data while
		// LoadUserInfoTask is still running.
		refreshUserInfo(); // 刷新数据
		super.onResume();
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Parallax: while the offset lies inside the zoom header, the background's content shifts
		// by 65% of it the other way, e.g. t = 200 gives scrollTo(0, -130), so the image lags the
		// page; outside that range it snaps back to 0.
		float y = t;
		if (y > 0 && y < zoomLayout.getHeight()) {
			this.backgroundImage.scrollTo(0, -(int) (y * 0.65));
		} else if (this.backgroundImage.getScrollY() != 0) {
			this.backgroundImage.scrollTo(0, 0);
		}

		// 向上滚动到了顶部
		if (t >= (zoomLayout.getHeight()) && !homeOptionLayout.isShown()) {
			// The pinned layout shows once the header has scrolled fully out (t at least its
			// height) and hides as soon as t drops below; the isShown checks avoid setting
			// visibility on every scroll event.
			homeOptionLayout.setVisibility(View.VISIBLE);
		}

		// 向下滚动
		if (t < zoomLayout.getHeight() && homeOptionLayout.isShown()) {
			homeOptionLayout.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// If the scroll view plus the smart bar is shorter than the screen, every touch on an
		// inline header is fed to scrollView.onTouchEvent; otherwise only down and outside events
		// go to handleTouchDown. Returning false leaves the event to the header's click handling.
		if (scrollView.getHeight()
				+ AndroidUtil.getSmartBarHeight(this) < screenHeight) {
			scrollView.onTouchEvent(event);
		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_OUTSIDE:
				scrollView.handleTouchDown(event);
				break;
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		// Same split for touches reaching the activity, but here the scroll view's height alone is
		// compared with the screen height.
		if (scrollView.getHeight() < screenHeight) {
			scrollView.onTouchEvent(event);
		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_OUTSIDE:
				scrollView.handleTouchDown(event);
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void showMenuBar() {
		// Slides the menu back to its laid-out place (translationY 0) over 300 ms; the scroll view
		// calls this through the IMenuBar listener set in bindViews.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(menuLayout,
				View.TRANSLATION_Y, new float[] { 0 }));
		set.setDuration(300l);
		set.start();
	}

	@Override
	public void hideMenuBar() {
		// Moves the menu down by its own height over 300 ms, e.g. a 120 px bar ends at
		// translationY 120; showMenuBar undoes it.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(menuLayout,
				View.TRANSLATION_Y, new float[] { menuLayout.getHeight() }));
		set.setDuration(300l);
		set.start();
	}

}
