/*
 * Inherits all behaviour, so a row tap equals a button tap.
 */
package com.fenvelio.gamestrategy.adapter;

/** 点礼包行：同点领取按钮 */
class GiftItemClickListener extends GiftButtonClickListener {

	GiftItemClickListener(GiftMianAdapter adapter, int position) {
		super(adapter, position);
	}
}
