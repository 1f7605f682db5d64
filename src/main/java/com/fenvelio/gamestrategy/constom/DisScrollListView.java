/*
 * ListView that asks for enough height to show every item, so an outer ScrollView does all the
 * scrolling.
 */
package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不自行滚动的 ListView：量出全部条目的高度，放在 ScrollView 里整段显示
 */
public class DisScrollListView extends ListView {

	public DisScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 because MeasureSpec stores the mode in the top two bits.
		// AT_MOST with this huge bound makes the list sum all of its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
