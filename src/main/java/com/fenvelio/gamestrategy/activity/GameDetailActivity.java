/*
 * Hosts the game introduction fragment and starts its single data load. It extends
 * FragmentActivity rather than BaseActivity, so it adds and removes itself from the screen manager
 * directly.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;

/**
 * 游戏详情页：承载 GameIntroduceActivity 碎片（extras：gid、appName、playUrl），碎片视图建好后加载详情
 */
public class GameDetailActivity extends FragmentActivity {

	private GameIntroduceActivity introduceFragment;
	/**
	 * Ensures the request runs once, not again each time the activity returns to the foreground.
	 */
	private boolean requested;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called without a null check, so the screen manager must already exist.
		GlobalApplication.screenManager.pushActivity(this);
		setContentView(R.layout.game_detail);
		introduceFragment = new GameIntroduceActivity();
		getSupportFragmentManager().beginTransaction().add(R.id.game_detail_container, introduceFragment).commit();
	}

	@Override
	protected void onStart() {
		// 碎片的视图在 super.onStart() 中创建
		super.onStart();
		if (!requested) {
			requested = true;
			// By this point the fragment's views exist, so the loader can update them.
			introduceFragment.requestData();
		}
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.screenManager.popActivity(this);
		super.onDestroy();
	}
}
