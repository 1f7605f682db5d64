/*
 * Login form whose button runs a LoginRequestTask with the trimmed name and the password as typed.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.task.LoginRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 账号密码登录，成功后返回结果 100，失败提示服务器的说明
 */
public class LoginActivity extends BaseActivity {
	private EditText nameEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		nameEdit = (EditText) findViewById(R.id.login_name);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The password is not trimmed, so leading or trailing spaces stay part of it; no loading
		// view is passed, and the dialog flag is true.
		AsyncUtils.execute(new LoginRequestTask(this, null, true,
				nameEdit.getText().toString().trim(), passwordEdit.getText().toString()) {
			@Override
			public void onLoginResult(boolean success, Data<UserLoginRespBody> result, String msg) {
				// The parent's handling runs first, before this screen reacts to the result.
				super.onLoginResult(success, result, msg);
				if (isOk(result)) {
					CommonUtility.showToast(LoginActivity.this, R.string.login_success);
					// MainActivity's onActivityResult reloads the home page on result code 100.
					setResult(100);
					finish();
				} else {
					CommonUtility.showToast(LoginActivity.this, msg);
				}
			}
		}, new Void[0]);
	}
}
