/*
 * Base adapter mapping one list element to one row. getView inflates the layout only when no
 * recycled view is given and always calls bind, so subclasses must set every view in the row. The
 * list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表适配器的公共部分：一个元素一行，行布局为 layout，由 bind 填写
 */
public abstract class RowAdapter<T> extends BaseAdapter {

	final Context context;
	private final List<T> items;
	private final int layout;

	protected RowAdapter(Context context, List<T> items, int layout) {
		this.context = context;
		this.items = items;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		bind(convertView, items.get(position));
		return convertView;
	}

	protected abstract void bind(View row, T item);

	/** 行中的文字 */
	protected static void text(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
