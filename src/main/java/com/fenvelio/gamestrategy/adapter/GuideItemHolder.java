/*
 * Field holder for a guide row's title, description, time, likes and layout; the constructor
 * ignores its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** 攻略行的视图 */
class GuideItemHolder {

	TextView titleText;
	TextView descText;
	TextView timeText;
	TextView likeText;
	RelativeLayout mainLayout;

	GuideItemHolder(GuideListAdapter adapter) {
	}
}
