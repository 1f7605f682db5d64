/*
 * Shows the user's own invite code and lets them enter someone else's code once. onCreate binds
 * the views, then fills the code display from the stored "invitecode" preference. onClick
 * dispatches each tap by view id. A code that passes the checks in onClick goes to submitRequest,
 * which runs SubmitRequestTask in the background. Whether the entry field stays editable depends
 * on the stored "invite" flag read during setup.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;

/**
 * 
 * 功能描述：推荐好友
 */
public class RequestFriendActivity extends BaseActivity {
	/**
	 * Title 左边控件*/
	private TextView titleLeftView;
	/**
	 * 邀请码输入文本框*/
	private EditText requestEdit;
	/**
	 * 提交按钮*/
	private Button submitButton;
	/**
	 * 显示我的邀请码*/
	private TextView myRequestView;
	/**
	 * 复制按钮*/
	private Button copyButton;
	/**
	 *分享按钮*/
	private Button shareButton;
	/**
	 * 获取金币方式按钮*/
	private Button rightButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_friend);
		initViews();
		showInviteCode();
	}
	
	/**
	 * 初始化界面
	 * */
	private void initViews() {
		titleLeftView = (TextView) findViewById(R.id.title_left_tv);
		titleLeftView.setOnClickListener(this);
		titleLeftView.setText(getString(R.string.menu_item_five));
		
		requestEdit = (EditText) findViewById(R.id.friend_title_et);
		
		myRequestView = (TextView) findViewById(R.id.my_request_show_tv);
		
		submitButton = (Button) findViewById(R.id.friend_submit_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.get_gold));
		copyButton = (Button) findViewById(R.id.my_copy_btn);
		shareButton = (Button) findViewById(R.id.share_btn);
		
		copyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		// A zero "invite" flag (also the default when unset) means no code has been accepted yet.
		// Only then does the submit button get a listener; otherwise the field is locked with a
		// notice and the submit button has no click handler.
		if (PreferenceUtils.getIntValue("invite",0) == 0) {
			submitButton.setOnClickListener(this);
		} else {
			requestEdit.setText(R.string.friend_request_already);
			requestEdit.setEnabled(false);
			requestEdit.setFocusable(false);
		}
		
	}
	
	/**
	 * 提交邀请码
	 * */
	private void submitRequest(String inviteCode) {
		// The code arrives here already trimmed and checked by onClick; how the result is handled
		// belongs to SubmitRequestTask.
		AsyncUtils.execute(new SubmitRequestTask(this, this, null, true, inviteCode), new Void[]{});
	}
	
	/**
	 * 显示我的邀请码*/
	private void showInviteCode() {
		// An unset preference shows an empty string. Both the copy button and the own-code check
		// in onClick read this displayed value.
		myRequestView.setText(PreferenceUtils.getStringValue("invitecode", ""));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:// 返回 
			finish();
			break;
		case R.id.right_btn:// 获取金币方式
			Data data = JSON.parseObject(PreferenceUtils.getStringValue("parameterConfig", ""), new ParameterConfigType(this));
			if (data == null) break; // 参数配置还没取到
			// The parsed body is cast to ShareContentRespBody to get the gold rules URL, which
			// CommonWebActivity opens under the gold-rules title.
			Intent browserIntent = new Intent();
			browserIntent.setClass(RequestFriendActivity.this, CommonWebActivity.class);
			browserIntent.putExtra("title", getString(R.string.how_to_get_gold));
			browserIntent.putExtra("url", ((ShareContentRespBody)data.getBody()).getGoldRuleUrl());
			startActivity(browserIntent);
			break;
		case R.id.friend_submit_btn:// 提交按钮
			// Checks run on the trimmed text in order. Blank input asks for a code, and input
			// equal to the user's own displayed code is rejected. Only after that is the code
			// submitted, so " A1 " is sent as "A1".
			if (TextUtils.isEmpty(requestEdit.getText().toString().trim())) {
				CommonUtility.showToast(this, R.string.request_hint);
			} else if (myRequestView.getText().equals(requestEdit.getText().toString().trim())) {
				CommonUtility.showToast(this, getString(R.string.not_my_request));
			} else {
				submitRequest(requestEdit.getText().toString().trim());
			}
			break;
		case R.id.my_copy_btn:// 复制按钮
			// Copies exactly what the display shows, which is the stored invite code set by
			// showInviteCode.
			CommonUtility.setClipBoard(this, myRequestView.getText().toString());
			CommonUtility.showToast(this, getString(R.string.content_has_already_copy));
			break;
		case R.id.share_btn:// 分享按钮
			// 分享的时候加上邀请码
			ShareUtils.showSelectView(RequestFriendActivity.this, getWindow().getDecorView(), 
					4, "", PreferenceUtils.getStringValue("invitecode", ""), "");
			break;
		default:
			break;
		}
		// Every branch ends up passing the click to BaseActivity.onClick after local handling, so
		// ids not listed here still reach it.
		super.onClick(v);
	}
	
}
