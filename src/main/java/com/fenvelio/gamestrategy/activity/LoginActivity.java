package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.task.LoginRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 账号密码登录，成功后返回结果 100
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
		((Button) findViewById(R.id.login_submit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_submit) {
			AsyncUtils.execute(new LoginRequestTask(this, null, true,
					nameEdit.getText().toString().trim(), passwordEdit.getText().toString()) {
				@Override
				public void onLoginResult(boolean success, Data<UserLoginRespBody> result, String msg) {
					super.onLoginResult(success, result, msg);
					if (BaseTask.isOk(result)) {
						CommonUtility.showToast(LoginActivity.this, R.string.login_success);
						setResult(100);
						finish();
					} else {
						// 登录失败：提示服务器的说明，留在本页
						CommonUtility.showToast(LoginActivity.this, msg);
					}
				}
			}, new Void[0]);
		}
		super.onClick(v);
	}
}
