/*
 * Runs a scratch-card prize draw for the logged-in user. onCreate binds the views, and loadUser
 * shows the stored user's name and coins before starting LoadPrizesTask. Tapping start calls
 * startScratch, which checks free chances or coins before launching DrawPrizeTask. showScratchCard
 * puts a fresh ScratchView in place, and when the card reports its end through onScratchEnd, a
 * delayed message goes to ScratchHandler. showTip shows the draw outcome in a dialog whose buttons
 * and keys are handled by separate listener classes. Several fields are left package-visible,
 * including freeChances, scratchCost, prizeId and drawResult, so those classes in the same package
 * can reach them.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.prize.DrawLuckRespBody;
import com.fenvelio.gamestrategy.constom.scratch.IScratchListener;
import com.fenvelio.gamestrategy.constom.scratch.ScratchView;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

public class ScratchActivity extends BaseActivity implements IScratchListener{

	private RelativeLayout loadingLayout;
	private LinearLayout backLayout;
	private TextView userNameView;
	TextView userScoreView;
	Button startButton;
	TextView descView;
	LinearLayout scratchLayout;
	private View scratchBgView;
	/**
	 * Card size in pixels, copied from scratchBgView on a showScratchCard call; 0 means it has not
	 * been measured yet.
	 */
	private int scratchWidth=0, scratchHeight=0;
	private RelativeLayout jackpotLayout;
	private RelativeLayout myPrizeLayout;
	RelativeLayout ruleLayout;
	
	private TextView jumpRightView;
	
	UserInfo userInfo;
	DrawLuckRespBody drawResult;
	Dialog tipDialog;
	
	int freeChances=0;	//可免费抽奖的次数
	int scratchCost=0;	//游戏需要消费的金额
	
	boolean scratchEnabled=true;	//可刮奖
	
	String jackpotUrl;
	String myPrizeUrl;
	String ruleUrl;
	
	/**
	 * Identifier of the prize draw. It is sent with DrawPrizeTask and substituted into the jackpot
	 * and my-prize URLs.
	 */
	int prizeId;
	
	// 刮奖结束后处理延时消息
	private Handler handler = new ScratchHandler(this);
	
	/**
	 * 初始控件
	 */
	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		scratchLayout = (LinearLayout) findViewById(R.id.scratch_layout);
		scratchBgView = findViewById(R.id.scratch_bg_view);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		startButton = (Button) findViewById(R.id.start_scratch_button);
		startButton.setOnClickListener(this);
		descView = (TextView) findViewById(R.id.scratch_desc_tv);
		
		jumpRightView = (TextView) findViewById(R.id.jump_right_tv);
		jumpRightView.setOnClickListener(this);
		userNameView = (TextView)findViewById(R.id.user_name_tv);
		userScoreView = (TextView)findViewById(R.id.user_score_tv);
		
		jackpotLayout = (RelativeLayout)findViewById(R.id.jp_layout);
		jackpotLayout.setOnClickListener(this);
		myPrizeLayout = (RelativeLayout)findViewById(R.id.my_layout);
		myPrizeLayout.setOnClickListener(this);
		ruleLayout = (RelativeLayout)findViewById(R.id.sm_layout);
	}
	
	
	
	@Override
	public void onScratchEnd() {//延时一下再显示结果
		// Posts an empty message with what 0, which ScratchHandler receives 500 ms later rather
		// than at once.
		handler.sendEmptyMessageDelayed(0, 500);
	}

	final void showScratchCard(String txt){
		// Closes any earlier result dialog before a new card is shown.
		if(tipDialog!=null){
			tipDialog.dismiss();
		}
		// The size is read only while scratchWidth is 0, so once a nonzero width is stored, every
		// later card reuses it. If the background view has not been laid out yet, getWidth gives 0
		// and the read is repeated on the next call.
		if(scratchWidth==0){
			scratchWidth = scratchBgView.getWidth();
			scratchHeight = scratchBgView.getHeight();
		}
		// Removing old views first leaves exactly one ScratchView in the layout. Hiding the start
		// button keeps it from being pressed while a card is showing.
		scratchLayout.removeAllViews();
		ScratchView scratchView = new ScratchView(this, txt, scratchWidth, scratchHeight, this);
		scratchLayout.addView(scratchView);
		scratchLayout.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.GONE);
	}
	
	private void loadUser(){
		// getUserValue must return a user, since its nickname and score are read at once. Prizes
		// are loaded only after the header is filled.
		userInfo = PreferenceUtils.getUserValue();
		userNameView.setText(userInfo.getNickname());
		userScoreView.setText("金币:"+userInfo.getScore());
		loadPrizes();
	}
	
	private void loadPrizes(){
		AsyncUtils.execute(new LoadPrizesTask(this, this, loadingLayout, false, 1), new Void[]{});
	}
	
	final void startScratch(){
		// A free chance alone is enough; otherwise the score must reach the cost. For example, 0
		// free chances, 30 coins and a cost of 50 shows the toast, while 50 coins proceeds.
		if(freeChances>0 || userInfo.getScore()>=scratchCost){
			// Making the button unclickable first keeps further taps from starting a second
			// DrawPrizeTask while this one runs.
			startButton.setClickable(false);
			AsyncUtils.execute(new DrawPrizeTask(this, this, null, false, prizeId), new Void[]{});
		}else{
			Toast.makeText(this, "您的金币已不足！", Toast.LENGTH_SHORT).show();
		}
	}
	
	final void showTip(){
		// The description shows the free-chance count or the cost as they stand now, and the coin
		// label is refreshed from userInfo.
		if(freeChances>0){
			descView.setText("还剩"+freeChances+"次免费刮奖机会");
		}else{
			descView.setText("每次刮奖需消耗"+scratchCost+"金币");
		}
		userScoreView.setText("金币:"+userInfo.getScore());
		
		View v = getLayoutInflater().inflate(R.layout.tip_dialog, null);
		tipDialog = new Dialog(this, R.style.commonDialog);
		tipDialog.setContentView(v);
		tipDialog.setCanceledOnTouchOutside(false); // 点击Dialog外部区域不关闭Dialog
		
		Window dialogWindow = tipDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is 80% of the screen width, truncated to int, so a 1080 px screen gives 864.
		lp.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext()).getScreenWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		
		tipDialog.show();

		TextView dialogContent = (TextView) v.findViewById(R.id.dialog_content);
		ImageView iconView = (ImageView) v.findViewById(R.id.icon_iv);
		// drawResult and its prize must be set before showTip runs, since they are read without
		// checks. A winner value of 1 picks the ku icon and any other value picks xiao.
		dialogContent.setText(drawResult.getPrize().getTip());
		if(drawResult.getWinner()==1){
			iconView.setImageResource(R.drawable.ku);
		}else{
			iconView.setImageResource(R.drawable.xiao);
		}
		Button cancelButton = (Button) v.findViewById(R.id.cancle_bt);
		Button sureButton = (Button) v.findViewById(R.id.sure_bt);
		ImageView closeButton = (ImageView)v.findViewById(R.id.select_close_iv);
		// Close, cancel and confirm each get their own listener holding this activity, and the key
		// listener set below handles key presses while the dialog is up.
		closeButton.setOnClickListener(new CloseTipListener(this));
		cancelButton.setOnClickListener(new CancelTipListener(this));
		sureButton.setOnClickListener(new SureTipListener(this));
		
		tipDialog.setOnKeyListener(new TipKeyListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.jump_right_tv:// 获取金币方式
				Data data = JSON.parseObject(PreferenceUtils.getStringValue("parameterConfig", ""), new RuleConfigType(this));
				if (data == null) break; // 参数配置还没取到
				Intent browserIntent = new Intent();
				browserIntent.setClass(ScratchActivity.this, CommonWebActivity.class);
				browserIntent.putExtra("title", getString(R.string.how_to_get_gold));
				browserIntent.putExtra("url", ((ShareContentRespBody)data.getBody()).getGoldRuleUrl());
				startActivity(browserIntent);
				break;
			case R.id.start_scratch_button:
				startScratch();
				break;
			case R.id.jp_layout:
				if (jackpotUrl == null) break; // 奖品还没加载
				Intent allIntent = new Intent(this, CommonWebActivity.class);
				allIntent.putExtra("title", "全部奖品");
				// The "{$prizeId}" placeholder in the loaded URL is replaced with the current
				// prizeId, so prizeId 7 puts 7 where the placeholder was. A null URL means prizes
				// have not loaded yet, and the tap is ignored.
				allIntent.putExtra("url", jackpotUrl.replace("{$prizeId}", ""+prizeId));
				startActivity(allIntent);
				break;
			case R.id.my_layout:
				if (myPrizeUrl == null) break;
				Intent myIntent = new Intent(this, CommonWebActivity.class);
				myIntent.putExtra("title", "我的奖品");
				myIntent.putExtra("url", myPrizeUrl.replace("{$prizeId}", ""+prizeId));
				startActivity(myIntent);
				break;
			case R.id.sm_layout:
				Intent smIntent = new Intent(this, ActivityRuleActivity.class);
				smIntent.putExtra("title", "活动说明");
				// ActivityRuleActivity receives ruleUrl under the htmlFileUrl key as it stands,
				// without the null check used for the two URLs above.
				smIntent.putExtra("htmlFileUrl", ruleUrl);
				startActivity(smIntent);
				break;
		}
		// After local handling, each click also goes to BaseActivity.onClick.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scratch);
		// Views must be bound before loadUser, which writes into the header text views.
		initViews();
		loadUser();
	}
	
}
