package com.fenvelio.gamestrategy.adapter;

import android.view.View;

/**
 * 点礼包行：同点领取按钮
 */
class GiftItemClickListener implements View.OnClickListener {

	private final GiftMianAdapter adapter;
	private final int position;

	GiftItemClickListener(GiftMianAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onGiftClicked(position, 0);
	}
}
