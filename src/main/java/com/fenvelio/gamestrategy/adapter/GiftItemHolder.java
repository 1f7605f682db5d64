/*
 * Field bag for one gift row's views; the constructor ignores its adapter and fills nothing.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 礼包行的视图 */
class GiftItemHolder {

	TextView label;
	TextView descText;
	TextView leftNumText;
	ImageView logoImage;
	TextView openButton;
	TextView openDesc;
	RelativeLayout giftLayout;

	GiftItemHolder(GiftMianAdapter adapter) {
	}
}
