/*
 * Edits the locally stored user. onCreate fills the fields from the saved UserInfo, and the save
 * click reads them back, requires a nickname and stores the whole object again. Both the back and
 * save buttons send their clicks here.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 编辑资料：修改保存的用户的昵称、签名和性别（"0" 女，"1" 男）
 */
public class EditUserInfoActivity extends BaseActivity {

	private EditText nicknameEdit;
	private EditText signatureEdit;
	/**
	 * Only the female button is kept, and male is assumed whenever it is unchecked.
	 */
	private RadioButton femaleRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_info);
		nicknameEdit = (EditText) findViewById(R.id.edit_nickname_et);
		signatureEdit = (EditText) findViewById(R.id.edit_signature_et);
		femaleRadio = (RadioButton) findViewById(R.id.edit_female_rb);
		findViewById(R.id.edit_back_tv).setOnClickListener(this);
		findViewById(R.id.edit_save_btn).setOnClickListener(this);

		UserInfo userInfo = PreferenceUtils.getUserValue();
		nicknameEdit.setText(userInfo.getNickname());
		// The signature is filled next; then any sex value other than "0", null included, checks
		// the male button.
		signatureEdit.setText(userInfo.getSignature());
		((RadioButton) findViewById("0".equals(userInfo.getSex()) ? R.id.edit_female_rb : R.id.edit_male_rb))
				.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		// Back leaves without saving; the only other registered click is save.
		if (v.getId() == R.id.edit_back_tv) {
			finish();
			return;
		}
		String nickname = nicknameEdit.getText().toString().trim();
		// The text is trimmed first, so a nickname of only spaces counts as empty and blocks
		// saving.
		if (TextUtils.isEmpty(nickname)) {
			CommonUtility.showToast(this, R.string.profile_nickname_empty);
			return;
		}
		// Reloads the stored user so that fields not edited on this screen keep their saved
		// values.
		UserInfo userInfo = PreferenceUtils.getUserValue();
		userInfo.setNickname(nickname);
		userInfo.setSignature(signatureEdit.getText().toString().trim());
		userInfo.setSex(femaleRadio.isChecked() ? "0" : "1");
		PreferenceUtils.setUserValue(userInfo);
		// Finishes only after a successful save; a failed validation keeps the screen open.
		CommonUtility.showToast(this, R.string.profile_saved);
		finish();
	}
}
