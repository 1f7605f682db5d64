/*
 * Fragment base whose empty click handler lets subclasses finish their handlers with
 * super.onClick.
 */
package com.fenvelio.gamestrategy.activity;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类，子类的点击最后交给这里
 */
public class BaseFrament extends Fragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
