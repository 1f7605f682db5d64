/*
 * Offers a back button and three colour choices. Tapping a choice paints a 480x240 bitmap in that
 * view's background colour and writes it as PNG to a per-user file in the app files directory. It
 * then stores the file's absolute path in preferences under "ZONE_BACKGROUND" plus the user id and
 * closes the page.
 */
package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 更换个人主页背景：选一种预设颜色存为图片，路径保存在 "ZONE_BACKGROUND"+用户ID
 */
public class ZoneBackgroundActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zone_background);
		for (int id : new int[] { R.id.zone_back_tv, R.id.zone_bg_1, R.id.zone_bg_2, R.id.zone_bg_3 }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zone_back_tv) {
			finish();
			return;
		}
		// 预设图片的颜色就是该项的背景色
		String userId = PreferenceUtils.getUserValue().getId();
		Bitmap bitmap = Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888);
		// The cast requires each choice's background to be a plain ColorDrawable; any other
		// drawable throws ClassCastException.
		bitmap.eraseColor(((ColorDrawable) v.getBackground()).getColor());
		File file = new File(getFilesDir(), "zone_background_" + userId + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			CommonUtility.showToast(this, R.string.profile_background_fail);
			// On a write failure the preference keeps its old path and the page stays open.
			return;
		}
		PreferenceUtils.setStringValue("ZONE_BACKGROUND" + userId, file.getAbsolutePath());
		finish();
	}
}
