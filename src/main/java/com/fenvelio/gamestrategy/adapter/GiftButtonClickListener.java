/*
 * Tied to one row position; a click calls the adapter's onGiftClicked with that position and a
 * fixed 0.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

/** 点领取/淘号按钮 */
class GiftButtonClickListener implements View.OnClickListener {

	private final GiftMianAdapter adapter;
	private final int position;

	GiftButtonClickListener(GiftMianAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onGiftClicked(position, 0);
	}
}
