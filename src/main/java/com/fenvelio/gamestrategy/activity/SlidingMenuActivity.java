/*
 * Hosts the home screen, made of a content fragment with a sliding left menu. onCreate registers
 * the activity with the global screen manager. initSlidingMenu then acknowledges any pushed
 * message id, shows the update dialog when GlobalApplication.updateInfo calls for it, and styles
 * the menu. initContent and initMenu place MainActivity and MenuFragment into their frames. A
 * launcher shortcut broadcast is sent on first use and whenever update is called as an Observer,
 * and the update dialog's buttons come back to onClick.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.fenvelio.gamestrategy.bean.Observer;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.MenuCanvasTransformer;
import com.fenvelio.gamestrategy.task.MessageAckTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 
 * 功能描述：首界面内容和左菜单
 */
public class SlidingMenuActivity extends SlidingFragmentActivity implements View.OnClickListener,Observer {
	/**
	 * Restored from saved state under "mContent" when present, otherwise a new MainActivity
	 * fragment.
	 */
	private Fragment contentFragment;
	/**
	 * 左侧菜单*/
	private SlidingMenu slidingMenu;
	private Dialog updateDialog;
	/**
	 * Message id from the launching intent; when present, it is acknowledged with MessageAckTask
	 * and "2".
	 */
	private String msgId;
	/**
	 * 添加快捷方式
	 */
	private void addShortcut() {
		// Broadcasts a launcher install-shortcut request with a fixed title and icon; whether a
		// shortcut appears is up to the receiving launcher.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "我的游戏");//快捷方式的标题
		shortcut.putExtra("duplicate", true);//允许重复创建
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setClassName(this, this.getClass().getName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);//指定当前的Activity为快捷方式启动的对象
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	    Intent.ShortcutIconResource.fromContext(this,
	    R.drawable.shortcut_icon));// 设置图标
		                
		Intent launchIntent = new Intent(Intent.ACTION_MAIN); 
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setClass(this, ReleasePostsActivity.class);
		// Putting a second intent under EXTRA_SHORTCUT_INTENT replaces the earlier one, so the
		// shortcut opens ReleasePostsActivity with the launcher category and flags.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,launchIntent);
		                
		sendBroadcast(shortcut);// 发送广播
	}
	
	@Override
	public void onBackPressed() {
		// Back never finishes this activity directly; PackageUtils.isQuitApp handles it.
		PackageUtils.isQuitApp(this, false, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared screen manager before any views are set up.
		GlobalApplication.screenManager.pushActivity(this);
		
		// 设置上下文view
		if (contentFragment != null) {
			contentFragment = null;
		}
		
		// Order matters: initSlidingMenu may show the update dialog, initContent sets the layout
		// and content fragment, and initMenu then sets the behind view holding the menu.
		initSlidingMenu();
		initContent(savedInstanceState);
		// 设置菜单
		initMenu();
		
		// isFirstUse defaults to true, so a fresh install adds the shortcut. The flag is then
		// written false on every create, so later launches skip it.
		if(PreferenceUtils.getBooleanValue("isFirstUse", true)){
			addShortcut();
		}
		
		PreferenceUtils.setBooleanValue("isFirstUse", false);
	}
	
	/**
	 * 判断内容fragment
	 * @param savedInstanceState
	 * */
	private void initContent(Bundle savedInstanceState){
		if (savedInstanceState != null) {
			// A fragment saved under "mContent" is reused when the activity is recreated from
			// saved state.
			contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}
		if (contentFragment == null) {
			contentFragment = new MainActivity();
		}
		setContentView(R.layout.content_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
	}
	
	/**
	 * 初始化菜单页面
	 */
	private void initMenu() {
		setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
	}
	
	/**
	 * 初始化侧滑菜单
	 */
	private void initSlidingMenu(){
		msgId = getIntent().getStringExtra("msgId");
		if(!TextUtils.isEmpty(msgId)){
			// 应答
			AsyncUtils.execute(new MessageAckTask(this, null, false, msgId, "2"), new Void[]{});
		}
		
		// Only update types "1" and "2" show the dialog; a null updateInfo or any other type shows
		// nothing.
		if(GlobalApplication.updateInfo != null && ("1".equals(GlobalApplication.updateInfo.getUpdatetype())
				|| "2".equals(GlobalApplication.updateInfo.getUpdatetype()))){
			showUpdateDialog();
		}
		
		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// A fade of 0 and a behind-scroll scale of 0 keep the menu unfaded and still while the
		// content slides, and the transformer adds the stretch effect.
		slidingMenu.setFadeDegree(0f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		this.setSlidingActionBarEnabled(true);//是否让SlidingMenu跟随Activity滑动
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setBehindCanvasTransformer(new MenuCanvasTransformer());//设置滑动时拉伸效果
		slidingMenu.setBackgroundResource(R.color.start_up_bg);
	}

	/**
	  * 版本更新对话框
	  */
	private void showUpdateDialog(){
		final View v = getLayoutInflater().inflate(R.layout.common_dialog, null);
		updateDialog = new Dialog(this, R.style.commonDialog);
		updateDialog.setContentView(v);
		updateDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
		
		Window dialogWindow = updateDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is 80% of the screen width, truncated to int.
		lp.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext()).getScreenWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		
		updateDialog.show();

		TextView dialogContent = (TextView) v.findViewById(R.id.dialog_msg);
		dialogContent.setText(GlobalApplication.updateInfo.getInfo());
		
		Button cancelButton = (Button) v.findViewById(R.id.cancle_bt);
		Button sureButton = (Button) v.findViewById(R.id.sure_bt);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		
		// Type "2" removes the cancel button and outside-touch dismissal, leaving the confirm
		// button to close the dialog from its own views.
		if("2".equals(GlobalApplication.updateInfo.getUpdatetype())){
			cancelButton.setVisibility(View.GONE);
			updateDialog.setCanceledOnTouchOutside(false); // 强制更新不能点外部跳过
		}
	} 

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.cancle_bt:
				if(updateDialog != null){
					updateDialog.dismiss();
				}
				break;
			case R.id.sure_bt:
				if(updateDialog != null && updateDialog.isShowing()){
					updateDialog.dismiss();
				}
				// The download starts even if the dialog is already gone; the isShowing check only
				// avoids dismissing a closed dialog.
				CommonUtility.directDown(this,GlobalApplication.updateInfo.getUpdateUrl());
				break;
			default:
				break;
		}
	}

	@Override
	public void update(Object... args) {
		// Observer notifications send the shortcut broadcast again, regardless of isFirstUse.
		addShortcut();
	}
	
}
