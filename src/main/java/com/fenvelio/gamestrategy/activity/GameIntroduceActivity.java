/*
 * A fragment that shows one game's detail page and a download bar for that game. Views are
 * inflated once and cached, the game id and play URL are read from the host Activity's intent, and
 * requestData starts a loader that is kept for cancellation. showContent fills every section from
 * gameInfo, or shows the retry layout when gameInfo is null. The download bar is a small state
 * machine: onClick, setupDownloadButton and the DownChangeListener callbacks set downState and
 * then call updateDownloadState to redraw it. The callbacks arrive only while this fragment is the
 * static DownChangeReceiver.listener, and they act only on packages that matchPkg finds in
 * gameInfo.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.adapter.DetailCommentsAdapter;
import com.fenvelio.gamestrategy.adapter.GameDetailInfoAdapter;
import com.fenvelio.gamestrategy.adapter.GuessYouLikeAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.game.GameInfoRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.DisScrollGridView;
import com.fenvelio.gamestrategy.constom.DisScrollListView;
import com.fenvelio.gamestrategy.constom.WrapContentLayout;
import com.fenvelio.gamestrategy.download.DownChangeListener;
import com.fenvelio.gamestrategy.download.DownloadInfo;
import com.fenvelio.gamestrategy.service.DownChangeReceiver;
import com.fenvelio.gamestrategy.task.GameIntroduceReqTask;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The fragment registers itself as the download-event listener and also serves as the click
 * listener for the buttons, rows and dialog buttons wired below.
 */
public class GameIntroduceActivity extends BaseFrament implements DownChangeListener{

	/**
	 * Cached so that a repeat onCreateView returns the same hierarchy. If initViews throws before
	 * inflating, the exception is printed and null is returned.
	 */
	private View rootView;
	
	/**
	 * Null means there is no data, and showContent then shows the retry layout. The setup methods
	 * dereference it without checks, so they are called only from showContent's non-null branch.
	 * onDestroyView resets it, which makes matchPkg reject later download callbacks.
	 */
	public GameInfoRespBody gameInfo;
	/**
	 * Kept only so onDestroyView can cancel a request that is still running.
	 */
	private GameIntroduceReqTask introReqTask;
	
	// 正在加载
	private RelativeLayout		loadingLayout;
	// 无网络
	private RelativeLayout		netNullLayout;
	private ImageView		    netNullImage;
	private TextView			netNullText;
	
	/**
	 * Shown only when the isShowDownBtn preference is true and the game's isdown flag is "0".
	 */
	private RelativeLayout gameColumnDownLayout;
	Button loadGameButton;//下载按钮 
	private TextView appNameText;
	private ImageView iconImage;
	private TextView sizeText;
	private TextView versionNameText;
	private RatingBar ratingBar;
	private Button openButton;
	private LinearLayout picturesLayout;
	
	private LinearLayout disLikeLayout;
	private LinearLayout likeLayout;
	private TextView disLikeIconText;
	private TextView likeIconText;
	private TextView likeNumText;
	private TextView disLikeNumText;
	
	private TextView versionText;
	private TextView languageText;
	private TextView updateTimeText;
	private TextView publisherText;
	
	
	private FrameLayout descriptionLayout;
	TextView introText1;
	TextView introText2;
	CheckBox introCheckBox;
	
	private LinearLayout detailInfoLayout;
	private RelativeLayout detailInfoMoreLayout;
	private DisScrollListView detailInfoListView;
	private DisScrollGridView recommendGridView;
	 
	private WrapContentLayout attrsListLayout;
	
	private RelativeLayout commonLayout;
	private TextView commonNullText;
	private DisScrollListView commonListView;
	
	private RelativeLayout downLayout;
	
	private CheckBox downCheckBox;
	
	private TextView loadSizeText;
	
	private TextView loadSpeedText;
	
	private ProgressBar progressBar;
	private ImageView closeImage;
	
	private TextView requestText;
	private ScrollView mainScrollView;
	
	private Dialog deleteDialog;
	/**
	 * Set by the close click to whether the task status is 4. The dialog's cancel button resumes
	 * the task only when this is true.
	 */
	private boolean canDelete;
	
	/**
	 * Comes from the "gid" extra. The open and comment clicks parse it with Integer.valueOf, so it
	 * must be a decimal integer string there.
	 */
	String gameId;
	String playUrl;
	
	protected boolean loadFlag;

	// 当前状态：0 下载前，1 等待中，2 下载中，3 下载成功，4 打开，5 暂停，6 连接中，7 下载失败
	int downState;
	
	// 任务信息
	protected DownloadInfo downloadTask;

	/**
	 * Written by matchPkg on a hit and read by onInstallSuccess, so it always holds the last
	 * matched package name.
	 */
	String pendingPkg;// 临时存放当前安装应用包名  

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			try {
				// The receiver holds a single static listener, so the most recent fragment to
				// register gets all download events. Registering before initViews means events can
				// arrive before the data has loaded, and matchPkg then returns false for them.
				DownChangeReceiver.listener = GameIntroduceActivity.this;
				initViews(inflater,container);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}
	
	private void initViews(LayoutInflater inflater,ViewGroup container){
		
		gameId = getActivity().getIntent().getStringExtra("gid");
		playUrl = getActivity().getIntent().getStringExtra("playUrl");		
		rootView = inflater.inflate(R.layout.game_introduce,container,false);
		mainScrollView = (ScrollView) rootView.findViewById(R.id.app_detail_main_sl);
		requestText = (TextView) rootView.findViewById(R.id.request_tv);
		appNameText = (TextView) rootView.findViewById(R.id.detial_app_name_tv);
		versionNameText = (TextView) rootView.findViewById(R.id.detial_version_name);
		sizeText = (TextView) rootView.findViewById(R.id.app_size);
		ratingBar = (RatingBar) rootView.findViewById(R.id.detial_remark_ratingbar);
		iconImage = (ImageView) rootView.findViewById(R.id.iv_detial_icon);
		openButton = (Button) rootView.findViewById(R.id.open_btn);
		picturesLayout = (LinearLayout) rootView.findViewById(R.id.detial_scrollview_ll);
		// The screenshot strip is half the screen height, for example 960 px on a 1920 px screen.
		// setupPictures uses the same value for each image.
		picturesLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, MobileDeviceUtil.getInstance(getActivity()).getScreenHeight() / 2));
		disLikeLayout = (LinearLayout) rootView.findViewById(R.id.dis_like_ll);
		likeLayout = (LinearLayout) rootView.findViewById(R.id.like_ll);
		disLikeIconText = (TextView) rootView.findViewById(R.id.dis_like_icon_tv);
		likeIconText = (TextView) rootView.findViewById(R.id.like_icon_tv);
		likeNumText = (TextView) rootView.findViewById(R.id.like_num_tv);
		disLikeNumText = (TextView) rootView.findViewById(R.id.dis_like_num_tv);
		
		versionText = (TextView) rootView.findViewById(R.id.detial_version_name_tv);
		languageText = (TextView) rootView.findViewById(R.id.detial_language_tv);
		updateTimeText = (TextView) rootView.findViewById(R.id.detial_update_time_tv);
		publisherText = (TextView) rootView.findViewById(R.id.detial_publisher_tv);
		
		descriptionLayout = (FrameLayout) rootView.findViewById(R.id.app_description);
		introText1 = (TextView) rootView.findViewById(R.id.detial_intro_tv1);
		introText2 = (TextView) rootView.findViewById(R.id.detial_intro_tv2);
		introCheckBox = (CheckBox) rootView.findViewById(R.id.detial_intro_cb);
		detailInfoLayout = (LinearLayout) rootView.findViewById(R.id.detail_info_ll);
		detailInfoMoreLayout = (RelativeLayout) rootView.findViewById(R.id.detail_info_more_rl);
		detailInfoListView = (DisScrollListView) rootView.findViewById(R.id.detail_info_lv);
		recommendGridView = (DisScrollGridView) rootView.findViewById(R.id.squre_recommend_gv);
		
		attrsListLayout = (WrapContentLayout) rootView.findViewById(R.id.detail_attrs_list_item);
		
		commonLayout = (RelativeLayout) rootView.findViewById(R.id.detail_common_rl);
		commonNullText = (TextView) rootView.findViewById(R.id.common_null_tv);
		commonListView = (DisScrollListView) rootView.findViewById(R.id.detail_common_list_view);
		
		gameColumnDownLayout = (RelativeLayout) rootView.findViewById(R.id.game_column_down_rl);
		loadGameButton = (Button) rootView.findViewById(R.id.to_load_game_bt);
		
		downLayout = (RelativeLayout) rootView.findViewById(R.id.down_rl);
		downCheckBox = (CheckBox) rootView.findViewById(R.id.task_control_start_bt);
		loadSizeText = (TextView) rootView.findViewById(R.id.load_size_tv);
		loadSpeedText = (TextView) rootView.findViewById(R.id.load_speed_tv);
		progressBar = (ProgressBar) rootView.findViewById(R.id.res_progress);
		closeImage = (ImageView) rootView.findViewById(R.id.close_bt);
		
		// Only these controls and the retry layout are wired here. The open, like and comment
		// controls are wired once data exists, in setupHeader, refreshLikeCount and setupComments.
		downCheckBox.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) rootView.findViewById(R.id.net_null_iv);
		netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
		
		netNullLayout.setOnClickListener(this);
		
		// The empty-state message is chosen from connectivity at inflate time only. A later retry
		// does not refresh it.
		if (CommonUtility.isNetworkAvailable(getActivity())) {
			netNullImage.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullImage.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_btn:
			// State 4 is the open state, set for a play URL, an installed package or a finished
			// install. Only then does the game circle screen open.
			if (4 == downState) {
				Intent intent = new Intent(getActivity(), GameCircleDetailActivity.class);
				intent.putExtra("GAME_CIRCLE_ID", Integer.valueOf(gameId));
				intent.putExtra("appName", getActivity().getIntent().getStringExtra("appName"));
				startActivity(intent);
			}else {
				CommonUtility.showToast(getActivity(), getString(R.string.cant_into_game_cicle));
			}
			break;

		case R.id.detail_common_rl:
			Intent intent = new Intent(getActivity(),GameCommontActivity.class);
			intent.putExtra("gid",Integer.valueOf(gameId));
			intent.putExtra("appName",getActivity().getIntent().getStringExtra("appName"));
			startActivity(intent);
			break;
			
		case R.id.net_null_rl:
			requestData();
			break;
			
			
		case R.id.dis_like_ll://差评
			// The vote is remembered per game under "likeGame" plus the id, so gid "12" uses key
			// "likeGame12". Either stored vote blocks a second vote and shows the same toast. The
			// empty default means the user has not voted.
			String stringValue = PreferenceUtils.getStringValue("likeGame" + gameId, "");
			if ("like".equals(stringValue)) {
				CommonUtility.showToast(getActivity(), getString(R.string.has_already_do_good));
			}else if ("disLike".equals(stringValue)) {
				CommonUtility.showToast(getActivity(), getString(R.string.has_already_do_good));
			}else {
				likeGame(false);
			}
			break;
			
		case R.id.like_ll://好评
			String stringValue1 = PreferenceUtils.getStringValue("likeGame" + gameId, "");
			if ("like".equals(stringValue1)) {
				CommonUtility.showToast(getActivity(), getString(R.string.has_already_do_good));
			}else if ("disLike".equals(stringValue1)) {
				CommonUtility.showToast(getActivity(), getString(R.string.has_already_do_good));
			}else {
				likeGame(true);
			}
			break;


		// The click has already toggled the checkbox. Checked means the user wants to resume, so a
		// "start" broadcast is sent with the package and uuid. Unchecked pauses the task directly
		// through the download manager.
		case R.id.task_control_start_bt:
			Intent startIntent = new Intent();
			startIntent.putExtra("packageName", downloadTask.getPackageName());
			startIntent.putExtra("uuid", downloadTask.getUuid());

			if (downCheckBox.isChecked()) {
				startIntent.putExtra("flag", "start");
				startIntent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
				getActivity().sendBroadcast(startIntent);
			} else {
				GlobalApplication.downloadManager.pauseTask(downloadTask);
			}
			break;

		// showDeleteDialog may have paused the task. Cancelling resumes it only when canDelete was
		// set, and otherwise leaves it paused.
		case R.id.cancle_bt:
			if (deleteDialog != null)
				deleteDialog.dismiss();
			if (canDelete) {
				GlobalApplication.downloadManager.resumeTask(downloadTask);
			}
			break;

		// Deletion goes out as a "delete" broadcast. The bar is reset later by onDownDelete if
		// that event reaches this fragment.
		case R.id.sure_bt:
			if (deleteDialog != null)
				deleteDialog.dismiss();
			
			Intent deleteIntent = new Intent();
			deleteIntent.putExtra("packageName", downloadTask.getPackageName());
			deleteIntent.putExtra("uuid", downloadTask.getUuid());
			deleteIntent.putExtra("flag", "delete");
			deleteIntent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
			getActivity().sendBroadcast(deleteIntent);
			break;

		case R.id.close_bt:
			// The status is captured before the dialog opens, because showDeleteDialog may pause
			// the task and change it.
			if (downloadTask.getStatus() == 4) {
				canDelete = true;
			} else {
				canDelete = false;
			}
			// 确认删除执行
			showDeleteDialog();
			break;

		default:
			break;
		}
		
		// Runs after the switch for every click, including ids the switch does not handle.
		super.onClick(v);
	};
	
	
	/**
	 * 点赞或差评
	 * @param isGoodRemark
	 */
	private void likeGame(boolean isGoodRemark){
		// The remark is sent as "0" for a like and "1" for a dislike. The boolean is also passed
		// on its own so the task can report which count changed.
		AsyncUtils.execute(new LikeGameTask(this, getActivity(), null, true, gameId, "", "", "", "", "", "",isGoodRemark ? "0" : "1","", LikeGameRequestTask.LIKE_GAME,isGoodRemark), new Void[0]);
	}
	
	/**
	 * 刷新点赞数量
	 */
	void refreshLikeCount(boolean isGoodRemark,int currentCount){
		//isGoodRemark true 好评， currentCount 为增加的数量，为 0 时两项都刷新
		if (currentCount == 0) {
			likeNumText.setText("("+ (gameInfo.getLikes() + currentCount) + ")");
			disLikeNumText.setText("("+(gameInfo.getDislikes() + currentCount)+")");
		}else {
			if (isGoodRemark) {
				likeNumText.setText("("+ (gameInfo.getLikes() + currentCount ) + ")");
			}else {
				disLikeNumText.setText("("+(gameInfo.getDislikes() + currentCount)+")");
			}
		}
		//判断是否已经赞或差评
		String stringValue = PreferenceUtils.getStringValue("likeGame" + gameId, "");
		if ("like".equals(stringValue)) {
			Drawable selectedIcon = getResources().getDrawable(R.drawable.game_detail_like_selected);
			selectedIcon.setBounds(0, 0,
					selectedIcon.getMinimumWidth(),
					selectedIcon.getMinimumHeight());
			likeIconText.setCompoundDrawables(selectedIcon, null,null, null);
		}else if ("disLike".equals(stringValue)) {
			Drawable selectedIcon = getResources().getDrawable(R.drawable.game_detail_dis_like_selected);
			selectedIcon.setBounds(0, 0,
					selectedIcon.getMinimumWidth(),
					selectedIcon.getMinimumHeight());
			disLikeIconText.setCompoundDrawables(selectedIcon, null,null, null);
		}
		likeLayout.setOnClickListener(this);
		disLikeLayout.setOnClickListener(this);

	};
	
	/**
	 * Compares measured heights, so it is meaningful only after layout. Before layout both heights
	 * are 0, which gives false and shows the long text. For a short text of 120 and a long text of
	 * 300, the short view is shown and the method returns true. Equal heights show the long view.
	 */
	boolean checkDescriptionOverflow(TextView shortText,TextView longText){
		boolean isOverflow = false;
		int shortHeight = shortText.getHeight();
		int longHeight = longText.getHeight();
		if (longHeight > shortHeight) {
			Log.d("mesureDescription", "longHeight="+longHeight+"  shortHeight="+shortHeight);
			shortText.setVisibility(View.VISIBLE);
			longText.setVisibility(View.GONE);
			isOverflow = true;
		}else {
			isOverflow = false;
			shortText.setVisibility(View.GONE);
			longText.setVisibility(View.VISIBLE);
		}
		return isOverflow;
	}
	
	/**
	 * 在pkgs中循环比对当前包名
	 * 
	 * @param pkg
	 * @return
	 */
	private boolean matchPkg(String pkg) {
		// Scans every package of the game, not just the first. As a side effect it stores the
		// match in pendingPkg. It returns false while gameInfo is null, so download callbacks are
		// ignored before data arrives and after onDestroyView.
		boolean flag = false;
		if (gameInfo != null) {
			for (int i = 0; i < gameInfo.getPkgs().size(); i++) {
				if (gameInfo.getPkgs().get(i).getPkg().equals(pkg)) {
					flag = true;
					pendingPkg = pkg;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 根据请求状态修改View显示
	 */
	final void showContent() {
		// 详细数据对象不为空时，显示各控件
		if (gameInfo == null) {
			mainScrollView.setVisibility(View.GONE);
			netNullLayout.setVisibility(View.VISIBLE);
		} else {
			mainScrollView.setVisibility(View.VISIBLE);
			netNullLayout.setVisibility(View.GONE);
			setupHeader();
			setupPictures();
			refreshLikeCount(true,0);
			setupBaseInfo();
			setupDescription();
			setupEvaluations();
			setupGuessLike();
			setupTags();
			setupComments();
			setupDownloadButton();
			try {
				mainScrollView.requestChildFocus(requestText, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 更新下载按钮状态
	 */
	final void updateDownloadState(long downloadedSize, long totalSize, long speed) {
		if (totalSize == 0) {
			totalSize = 1; // 大小为 0 时进度按 0 算，不除以 0
		}

		// States 1, 5 and 7 show a status label where state 2 shows byte counts. State 6 disables
		// the checkbox, so the task cannot be toggled while it connects. The checkbox is checked
		// only in states 2 and 6, which matches onClick treating checked as running.
		switch (downState) {
		case 0: // 下载前（新下载）
			loadGameButton.setVisibility(View.VISIBLE);
			downLayout.setVisibility(View.GONE);
			loadGameButton.setEnabled(true);
			Drawable downIcon = getResources().getDrawable(
					R.drawable.detail_icon_download_normal);
			downIcon.setBounds(0, 0, downIcon.getMinimumWidth(),
					downIcon.getMinimumHeight());
			loadGameButton.setCompoundDrawables(downIcon, null, null, null);
			loadGameButton.setTextColor(getResources().getColor(R.color.green));
			loadGameButton.setText(getResources().getString(
					R.string.game_down));
			// States 0, 3 and 4 each replace the click listener on loadGameButton. In every other
			// state the button is hidden.
			loadGameButton.setOnClickListener(new DownloadClickListener(this));
			break;

		case 1: // 等待中
			loadGameButton.setVisibility(View.GONE);
			downLayout.setVisibility(View.VISIBLE);
			downCheckBox.setEnabled(true);
			downCheckBox.setChecked(false);
			loadSizeText.setText(getString(R.string.game_wait));

			loadSpeedText.setText(speed + "K/s");
			// 512 of 2048 bytes gives 512 * 100 / 2048 = 25. Callers with no progress pass 0 and 1,
			// so the division stays valid and yields 0.
			progressBar.setProgress((int) (downloadedSize * 100 / totalSize));
			break;

		case 3: // 下载成功
			progressBar.setProgress(100);
			loadGameButton.setVisibility(View.VISIBLE);
			Drawable installIcon = getResources().getDrawable(
					R.drawable.detail_icon_install_normal);
			installIcon.setBounds(0, 0, installIcon.getMinimumWidth(),
					installIcon.getMinimumHeight());
			loadGameButton.setCompoundDrawables(installIcon, null, null, null);
			loadGameButton
					.setTextColor(getResources().getColor(R.color.blue));
			downLayout.setVisibility(View.GONE);
			loadGameButton.setText(getResources().getString(
					R.string.game_install));
			loadGameButton.setEnabled(true);
			loadGameButton.setOnClickListener(new InstallClickListener(this));
			break;

		case 4: // 打开
			loadGameButton.setVisibility(View.VISIBLE);
			downLayout.setVisibility(View.GONE);
			Drawable openIcon = getResources().getDrawable(
					R.drawable.detail_icon_start_normal);
			openIcon.setBounds(0, 0, openIcon.getMinimumWidth(),
					openIcon.getMinimumHeight());
			loadGameButton.setCompoundDrawables(openIcon, null, null, null);
			loadGameButton
					.setTextColor(getResources().getColor(R.color.green));
			loadGameButton.setText(getResources().getString(
					R.string.game_open));
			loadGameButton.setEnabled(true);
			loadGameButton.setOnClickListener(new OpenClickListener(this));
			break;

		case 2: // 下载中
			loadGameButton.setVisibility(View.GONE);
			downLayout.setVisibility(View.VISIBLE);
			downCheckBox.setEnabled(true);
			downCheckBox.setChecked(true);

			loadSizeText.setText(CommonUtility.formetFileSize(downloadedSize) + "/"
					+ CommonUtility.formetFileSize(totalSize));

			loadSpeedText.setText(speed + "K/s");
			progressBar.setProgress((int) (downloadedSize * 100 / totalSize));
			break;

		case 5: // 下载暂停
			loadGameButton.setVisibility(View.GONE);
			downLayout.setVisibility(View.VISIBLE);
			downCheckBox.setEnabled(true);
			downCheckBox.setChecked(false);
			loadSizeText.setText(getString(R.string.game_pause));

			loadSpeedText.setText(speed + "K/s");
			progressBar.setProgress((int) (downloadedSize * 100 / totalSize));
			break;

		case 6: // 下载连接中
			loadGameButton.setVisibility(View.GONE);
			downLayout.setVisibility(View.VISIBLE);
			downCheckBox.setEnabled(false);
			downCheckBox.setChecked(true);

			loadSizeText.setText(getString(R.string.game_connect));
			loadSpeedText.setText(speed + "K/s");
			progressBar.setProgress((int) (downloadedSize * 100 / totalSize));
			break;
			
		case 7: // 下载失败
			loadGameButton.setVisibility(View.GONE);
			downLayout.setVisibility(View.VISIBLE);
			downCheckBox.setEnabled(true);
			downCheckBox.setChecked(false);
			loadSizeText.setText(getString(R.string.down_fail));
			loadSpeedText.setText(speed + "K/s");
			progressBar.setProgress((int) (downloadedSize * 100 / totalSize));
			break;

		default:
			break;
		}
	}
	
	/**
	 * The decision order is: a play URL gives state 4, then an installed package gives state 4,
	 * then a downloadable game takes its state from an existing task. A game that is not
	 * downloadable disables the button and hides the bar.
	 */
	private void setupDownloadButton(){
		//有 play url 或已安装时显示打开
		if (PreferenceUtils.getBooleanValue("isShowDownBtn", false)) {
			gameColumnDownLayout.setVisibility(View.VISIBLE);
		}else {
			gameColumnDownLayout.setVisibility(View.GONE);
		}
		// This default listener is overwritten by updateDownloadState in states 0, 3 and 4.
		loadGameButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(playUrl)) {
			downState = 4;
			updateDownloadState(0, 1, 0);
			return;
		}else if (!TextUtils.isEmpty(findInstalledPkg())) {
			downState = 4;
			updateDownloadState(0, 1, 0);
			return;
		}
		
		if ("0".equals(gameInfo.getIsdown())) {
			loadGameButton.setText(getString(R.string.game_down));
			
			for (int i = 0; i < GlobalApplication.downloadTasks.size(); i++) {
				// Existing tasks are matched only against the first package of the game, while
				// matchPkg checks all of them. When no task matches, downState keeps its current
				// value, which is 0 on a fresh fragment.
				if (gameInfo != null  && gameInfo.getPkgs() != null && gameInfo.getPkgs().size() > 0 && gameInfo.getPkgs().get(0).getPkg().equals(GlobalApplication.downloadTasks.get(i).getPackageName())) {
					downState = GlobalApplication.downloadTasks.get(i).getState();
					downloadTask = GlobalApplication.downloadManager.findTask(GlobalApplication.downloadTasks.get(i).getUuid());
					break;
				}
			}
			
			if (downloadTask != null) {
				updateDownloadState(downloadTask.getDownloadedSize(), downloadTask.getTotalSize(), 0);
			} else {
				updateDownloadState(0, 1, 0);
			}
		} else {
			// Any isdown value other than "0", including null, leaves the button disabled and
			// hides the whole bar.
			loadGameButton.setEnabled(false);
			gameColumnDownLayout.setVisibility(View.GONE);	
		}
		
	}
	
	private void setupComments(){
		// The comments row opens the full comments screen even when the list is empty.
		commonLayout.setOnClickListener(this);
		// The list is shown only when comments is non-null and has at least one entry. Otherwise
		// the placeholder text replaces the list.
		if (gameInfo.getComments() != null && (gameInfo.getComments() == null || gameInfo.getComments().size() != 0)) {
			commonNullText.setVisibility(View.GONE);
			DetailCommentsAdapter adapter = new DetailCommentsAdapter(gameInfo.getComments(), getActivity());
			commonListView.setAdapter(adapter);
	} else {
		commonNullText.setVisibility(View.VISIBLE);
		commonListView.setVisibility(View.GONE);
	}
	}
	
	private void setupTags(){
		// Each tag becomes a centred TextView with 10 px padding, appended in list order to the
		// wrapping layout.
		if (gameInfo.getTags() != null) {
			for (int i = 0; i < gameInfo.getTags().size(); i++) {
				TextView tagText = new TextView(getActivity());
				tagText.setGravity(Gravity.CENTER);
				tagText.setTextColor(getResources().getColor(R.color.title));
				tagText.setPadding(10, 10, 10, 10);
				tagText.setText(gameInfo.getTags().get(i));
				attrsListLayout.addView(tagText);
			}
		}
	}
	
	private void setupEvaluations(){
		// With no evaluations the whole detail-info block is hidden, not just the list.
		if (gameInfo.getEvaluations() != null && (gameInfo.getEvaluations() == null || gameInfo.getEvaluations().size() != 0)) {
			GameDetailInfoAdapter adapter = new GameDetailInfoAdapter(getActivity(), gameInfo.getEvaluations());
			detailInfoListView.setAdapter(adapter);
		} else {
			detailInfoLayout.setVisibility(View.GONE);
		}
	}
	
	private void setupGuessLike(){
		if (gameInfo.getGuessLikeGames() != null && (gameInfo.getGuessLikeGames() == null || gameInfo.getGuessLikeGames().size() != 0)) {
			GuessYouLikeAdapter adapter = new GuessYouLikeAdapter(getActivity(), gameInfo.getGuessLikeGames());
			recommendGridView.setAdapter(adapter);
		} else {
			recommendGridView.setVisibility(View.GONE);
		}
	}
	
	private void  setupDescription(){
		// Both views receive the same text. The pre-draw listener later keeps only one of them
		// visible, presumably through checkDescriptionOverflow.
		introText1.setText(TextUtils.isEmpty(gameInfo.getDescription()) ? getResources().getString(R.string.content_null) : gameInfo.getDescription());
		introText2.setText(TextUtils.isEmpty(gameInfo.getDescription()) ? getResources().getString(R.string.content_null) : gameInfo.getDescription());
		descriptionLayout.getViewTreeObserver().addOnPreDrawListener(new DescriptionPreDrawListener(this));
	}
	
	private void setupBaseInfo(){
		versionText.setText(getString(R.string.detial_version_name) + gameInfo.getVersionName());
		languageText.setText(getString(R.string.detial_language) + gameInfo.getLangue());
		// updateTime is seconds as a string, so it is multiplied by 1000 to get milliseconds, for
		// example "1500000000" becomes 1500000000000. A non-numeric value throws
		// NumberFormatException. The date is formatted in the device's default time zone.
		String updateTime = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.valueOf(gameInfo.getUpdateTime()) * 1000));
		updateTimeText.setText(getString(R.string.detial_update_time) + updateTime);
		publisherText.setText(getString(R.string.detial_publisher) + gameInfo.getPublisher());
	}
	
	private void setupPictures(){
		if (gameInfo.getGamePictures() != null) {
			List<String> pictureList = gameInfo.getGamePictures();
			for (int i = 0; i < pictureList.size(); i++) {
				String pictureUrl = pictureList.get(i);
				ImageView imageView = new ImageView(getActivity());
				// The tag records each image's position in the list.
				imageView.setTag(i);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				picturesLayout.addView(imageView);
				// addView has already given the child LinearLayout params, so this cast and
				// in-place edit work. On a 1920 px screen each image is 960 px high and 576 px
				// wide, which is 60 percent of the height.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.height = MobileDeviceUtil.getInstance(getActivity()).getScreenHeight() / 2;
				layoutParams.width = (int) (layoutParams.height * 0.60);
				// Every image gets a 10 px left margin, and the last one also gets a 10 px right
				// margin so the strip ends with a gap.
				if (i < (pictureList.size() - 1)) {
					layoutParams.leftMargin = 10;
				}else {
					layoutParams.leftMargin = 10;
					layoutParams.rightMargin = 10;
				}
				imageView.setLayoutParams(layoutParams);
				ImageUtils.with(getActivity()).loadImage(pictureUrl,imageView,R.drawable.big_long_pic_default,0.0F);				
			}
			
		}
	}
	
	private void setupHeader() {
		// With a play URL the header shows a play count. Otherwise it shows the download count
		// followed by the size.
		if (!TextUtils.isEmpty(playUrl)) {
			versionNameText.setText(gameInfo.getDownNum() + getString(R.string.play_num));
		}else {
			versionNameText.setText(gameInfo.getDownNum() + getString(R.string.down_num) + gameInfo.getSize());
		}
		appNameText.setText(gameInfo.getAppName());
		sizeText.setText(gameInfo.getIntro());
		ratingBar.setRating(gameInfo.getScore());
		ImageUtils.with(getActivity()).loadImage(
				gameInfo.getLogoUrl(), iconImage, R.drawable.default_icon_bg);
		// The open button appears only when the switch stored under "6" is exactly Boolean.TRUE. A
		// missing key or null value hides it.
		if (Boolean.TRUE.equals(GlobalApplication.featureSwitches.get("6"))) {
			openButton.setVisibility(View.VISIBLE);
			openButton.setOnClickListener(this);
		}else {
			openButton.setVisibility(View.GONE);			
		}
	}

	/**
	 * 删除任务确认对话框
	 */
	private void showDeleteDialog() {
		View root = getActivity().getLayoutInflater().inflate(
				R.layout.common_dialog, null);

		deleteDialog = new Dialog(getActivity(),
				R.style.commonDialog);
		deleteDialog.setContentView(root);

		Window dialogWindow = deleteDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (MobileDeviceUtil.getInstance(getActivity())
				.getScreenWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		deleteDialog.show();

		((TextView) root.findViewById(R.id.dialog_title)).setText(getString(R.string.delete_task_title));
		((TextView) root.findViewById(R.id.dialog_msg))
				.setText(getString(
						R.string.delete_task_msg, gameInfo.getAppName()));
		(root.findViewById(R.id.cancle_bt)).setOnClickListener(this);
		(root.findViewById(R.id.sure_bt)).setOnClickListener(this);
		
		if (downloadTask.getDownloadedSize() > 0) {
			GlobalApplication.downloadManager.pauseTask(downloadTask);
		}
		
	}

	/**
	 * Each call creates a new loader and replaces introReqTask, so onDestroyView cancels only the
	 * latest one. The loader receives loadingLayout, presumably to show progress.
	 */
	public void requestData(){
		introReqTask = new GameIntroduceLoader(GameIntroduceActivity.this, getActivity(), loadingLayout, false, gameId);
		AsyncUtils.execute(
				introReqTask,
				new Void[]{});
	}

	@Override
	public void onDestroyView() {
		// Cancelling the loader and clearing gameInfo stop late results and download events from
		// touching a destroyed view.
		if (introReqTask != null) {
			introReqTask.cancel(true);
		}
		if (gameInfo != null) {
			gameInfo = null;
		}
		// The listener is cleared only when it is still this fragment, so another fragment's
		// registration is not wiped out.
		if (DownChangeReceiver.listener == this) {
			DownChangeReceiver.listener = null; // onResume 再设回
		}
		super.onDestroyView();
	}

	/**
	 * Returns the first package of the game that appears as a key in flagMap, or "" when none
	 * does. Only key presence is checked, not the stored flag. gameInfo must be non-null here.
	 */
	public String findInstalledPkg() {
		String result = "";
		for (int i = 0; i < gameInfo.getPkgs().size(); i++) {
			if (GlobalApplication.flagMap.containsKey(gameInfo.getPkgs().get(i).getPkg())) {
				result = gameInfo.getPkgs().get(i).getPkg();
				break;
			}
		}
		
		return result;
	}
	
	@Override
	public void onResume() {
		DownChangeReceiver.listener = this;
		super.onResume();
	}

	@Override
	public void onDownCreat(String packageName) {
		// A newly created task is shown as downloading at 0 percent. The 0 and 1 arguments keep
		// the progress division valid.
		if (matchPkg(packageName)) {
			downState = 2;
			updateDownloadState(0, 1, 0);
		}
	}

	@Override
	public void onDownDelete(String packageName) {
		if (matchPkg(packageName)) {
			downState = 0;
			updateDownloadState(0, 1, 0);
		}
	}

	@Override
	public void onDownProcessing(String packageName, long receivedBytes,
			long totalBytes, long speed) {
		// Only this callback passes live byte counts and speed through to the bar.
		if (matchPkg(packageName)) {
			downState = 2;
			updateDownloadState(receivedBytes, totalBytes, speed);
		}
	}

	@Override
	public void onDownSuccess(String packageName) {
		if (matchPkg(packageName)) {
			downState = 3;
			updateDownloadState(0, 1, 0);
		}
	}

	@Override
	public void onDownPause(String packageName) {
		if (matchPkg(packageName)) {
			downState = 5;
			// The pause, wait, connect and failed callbacks redraw from downloadTask's stored
			// sizes rather than event data, so they rely on downloadTask having been set.
			updateDownloadState(downloadTask.getDownloadedSize(),
					downloadTask.getTotalSize(), 0);
		}
	}

	@Override
	public void onInstallSuccess(String packageName) {
		// pendingPkg equals packageName here, because matchPkg has just stored it. The package is
		// registered in the installed list, in flagMap with the per-package preference flag
		// (default true) and in valueMap mapped to the game id, so a later findInstalledPkg finds
		// it.
		if (matchPkg(packageName)) {
			downState = 4;
			updateDownloadState(0, 1, 0);

			InstalledPkgs pkgInfo = new InstalledPkgs();
			pkgInfo.setAppName(gameInfo.getAppName());
			pkgInfo.setPkg(pendingPkg);
			pkgInfo.setLogoUrl(gameInfo.getLogoUrl());
			pkgInfo.setGid(gameId);
			GlobalApplication.installedPkgs.add(pkgInfo);
			GlobalApplication.flagMap.put(pkgInfo.getPkg(),PreferenceUtils.getBooleanValue(pkgInfo.getPkg(), true));
			GlobalApplication.valueMap.put(pkgInfo.getPkg(), pkgInfo.getGid());

		}
	}

	@Override
	public void onDownWait(String packageName) {
		if (matchPkg(packageName)) {
			downState = 1;
			updateDownloadState(downloadTask.getDownloadedSize(),
					downloadTask.getTotalSize(), 0);
		}
	}

	/**
	 * Start events cause no UI change. The bar moves on the connect and processing callbacks
	 * instead.
	 */
	@Override
	public void onDownStart(String packageName) {
		
	}

	@Override
	public void onDownConnect(String packageName) {
		if (matchPkg(packageName)) {
			downState = 6;
			updateDownloadState(downloadTask.getDownloadedSize(),
					downloadTask.getTotalSize(), 0);
		}
		
	}

	@Override
	public void onDownFailed(String packageName) {
		if (matchPkg(packageName)) {
			downState = 7;
			updateDownloadState(downloadTask.getDownloadedSize(),
					downloadTask.getTotalSize(), 0);
		}
	}
}
