/*
 * Pre-draw listener on the introduction text that decides once, after layout, whether the short
 * text overflows. From that it shows or hides the expand checkbox and attaches itself as its
 * listener. Checking the box then swaps the short text view for the full one.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

/**
 * 简介布局后检查一次长文是否超出短文：超出时显示展开框，勾选时显示全文
 */
class DescriptionPreDrawListener implements ViewTreeObserver.OnPreDrawListener, CompoundButton.OnCheckedChangeListener {

	private final GameIntroduceActivity fragment;
	private boolean checked;

	DescriptionPreDrawListener(GameIntroduceActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		// The flag makes the overflow check and listener setup run only on the first pre-draw;
		// later frames pass straight through.
		if (!checked) {
			checked = true;
			boolean overflow = fragment.checkDescriptionOverflow(fragment.introText1, fragment.introText2);
			fragment.introCheckBox.setVisibility(overflow ? View.VISIBLE : View.GONE);
			fragment.introCheckBox.setOnCheckedChangeListener(this);
		}
		// Returning true lets every draw go ahead, including the first.
		return true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.introText1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		fragment.introText2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
