/*
 * Entry screen offering account login, registration, or sign-in through Sina Weibo or QQ via
 * ShareSDK. Account login and registration open their screens for a result. A result code of 100
 * reloads session and local data, then either goes home or passes 100 back to the caller.
 * Third-party login starts in authorize, and ShareSDK reports back through the
 * PlatformActionListener methods, which forward to handleMessage through UIHandler. Message 5
 * carries the platform's PlatformDb into loginWithPlatform and PlatformLoginTask. ShareSDK is
 * started in onCreate and stopped in onDestroy.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.manager.LocalDataManager;
import com.fenvelio.gamestrategy.manager.SessionManager;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PackageUtils;

import java.util.HashMap;

public class SelectLoginActivity extends BaseActivity implements Handler.Callback ,PlatformActionListener{
	private Button loginButton;
	private Button registerButton;
	private LinearLayout sinaLoginButton;
	private LinearLayout qqLoginButton;
	/**
	 * Read from the launching intent. When true, this screen opens a sub-screen at once and, after
	 * success, leaves through PackageUtils.skipActivity instead of returning a result.
	 */
	boolean gotoHome;
	private String type;
	/**
	 * Set to "5" for Sina Weibo or "4" for QQ just before authorizing, then sent to
	 * PlatformLoginTask together with the platform profile.
	 */
	private String loginType;
	
	
	/**
	 * 初始控件
	 */
	private void initViews(){
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button)findViewById(R.id.register_btn);

		sinaLoginButton = (LinearLayout) findViewById(R.id.sina_login_btn);
		qqLoginButton = (LinearLayout) findViewById(R.id.qq_login_btn);
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		sinaLoginButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		
	}
	
	private void authorize(Platform plat) {
		// The listener is set before showUser so that this activity receives the callbacks.
		// SSOSetting is given true, and showUser is called with null.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	private void loginWithPlatform(PlatformDb db) {
		// Name, icon, id and gender come from the platform's stored profile after authorization,
		// paired with the loginType chosen on the button tap.
		AsyncUtils.execute(new PlatformLoginTask(this, this, null, true, 
				db.getUserName(), db.getUserIcon(), db.getUserId(), db.getUserGender(), loginType), new Void[]{});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialized here, before any platform object is created in onClick.
		ShareSDK.initSDK(this);
		setContentView(R.layout.select_login);
		gotoHome = getIntent().getBooleanExtra("gotoHome", false);
		type = getIntent().getStringExtra("type");
		initViews();
		//如果是从活动进来的则弹出相应页面
		if(gotoHome){
			Intent intent = null;
			// With gotoHome set, type picks the screen: "reg", "login" or "perfect". Any other
			// value opens nothing and leaves this screen showing.
			if("reg".equals(type)){
				intent = new Intent(this, RegisterActivity.class);
			}else if("login".equals(type)){
				intent = new Intent(this, LoginActivity.class);
			}else if("perfect".equals(type)){
				intent = new Intent(this, PerfectInfoActivity.class);
			}
			if(intent!=null){
				startActivityForResult(intent, 100);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:// 登录
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 100);
			break;
		case R.id.register_btn:// 注册
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			startActivityForResult(registerIntent, 100);
			break;	
		case R.id.sina_login_btn:
			loginType = "5";
			SinaWeibo sina = new SinaWeibo(this);
			authorize(sina);
			break;
		case R.id.qq_login_btn:
			loginType = "4";
			QQ qq = new QQ(this);
			authorize(qq);
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any child screen that returns 100 counts as
		// a completed login.
		switch (resultCode) {
		case 100:
			// Session and local data are reloaded before leaving, so later screens see the new
			// login.
			SessionManager.getInstance(this).reload();
			LocalDataManager.getInstance(this).reload();
			if(gotoHome){
				PackageUtils.skipActivity(this);
			}else{
				setResult(100);
			}
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Only a cancel for action 8 is reported, as message 3; cancels for other actions are
		// ignored.
		if(arg1 == 8){
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// For action 8, the platform's PlatformDb is sent as message 5, which starts the server
		// login. The response map is printed for every action.
		if (action == 8) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = plat.getDb();
			UIHandler.sendMessage(msg, this);
		}
		System.out.println(res);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// Errors for action 8 become message 4, while the stack trace is printed for all actions.
		if(arg1 == 8){
			UIHandler.sendEmptyMessage(4, this);
		}
		arg2.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages 3, 4 and 5 come from the listener methods above, and 1 and 2 only show their
		// toasts. Returning false reports the message as not fully handled.
		switch(msg.what) {
			case 1: {
				// 成功得到用户ID
				Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
			}
			break;
			case 2: {
				// 登录过程中
				Toast.makeText(this, getString(R.string.logining, msg.obj), Toast.LENGTH_SHORT).show();
			}
			break;
			case 3: {
				// 取消授权
				Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			}
			break;
			case 4: {
				// 授权失败
				Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			}
			break;
			case 5: {
				// 授权成功
				Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
				// 开始执行登录
				loginWithPlatform((PlatformDb) msg.obj);
			}
			break;
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 在此处写调用dialog的方法提醒用户是否确定退出
			PackageUtils.isQuitApp(this, false, false);
			// Back is consumed here and PackageUtils.isQuitApp decides what follows, so
			// super.onKeyDown never receives it.
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	};
	
	@Override
	protected void onDestroy() {
		// Stops the SDK that onCreate started, before the activity is torn down.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

}
