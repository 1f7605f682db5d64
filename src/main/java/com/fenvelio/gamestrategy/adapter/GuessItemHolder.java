/*
 * View holder for one guess-you-like item, keeping its adapter plus the name, logo and open-button
 * views.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 猜你喜欢一项的控件
 */
class GuessItemHolder {

	final GuessYouLikeAdapter adapter;
	TextView nameText;
	ImageView logoImage;
	Button openButton;

	GuessItemHolder(GuessYouLikeAdapter adapter) {
		this.adapter = adapter;
	}
}
