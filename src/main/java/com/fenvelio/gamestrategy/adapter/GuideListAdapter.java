/*
 * Backs a list of guides where each row shows title, update note, update time and like count. Each
 * row's background and top margin depend on where it sits in the list: only row, first, middle or
 * last. Rows reuse a holder kept on the view tag and get a click listener with their position on
 * every bind, and appendGuides grows the shared list for paging.
 */
package com.fenvelio.gamestrategy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.Guide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuideListAdapter extends BaseAdapter {

	Activity activity;
	Fragment fragment;
	Context context;
	List<Guide> guides;
	String categoryId,categoryName,title,source;
	boolean enabledFlag;
	

	public GuideListAdapter(Fragment fragment,Activity activity,Context context,List<Guide> guides,
			boolean enabledFlag,String categoryId,String categoryName,String title,String source) {
		super();
		this.activity=activity;
		this.fragment=fragment;
		this.context = context;
		// The list is stored by reference, so appendGuides changes the caller's list too, and it
		// must be mutable.
		this.guides = guides;
		this.enabledFlag=enabledFlag;
		this.categoryId=categoryId;
		this.categoryName=categoryName;
		this.title=title;
		this.source=source;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return guides != null && guides.size() > 0 ? guides.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return guides.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideItemHolder holder = null;
		if (convertView == null) {
			holder = new GuideItemHolder(this);
			convertView = View.inflate(context, R.layout.guide_list_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.descText = (TextView) convertView
					.findViewById(R.id.app_desc);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.app_time);
			holder.likeText = (TextView) convertView
					.findViewById(R.id.app_like);
			holder.mainLayout=(RelativeLayout) convertView.findViewById(R.id.item_main_rl);
			convertView.setTag(holder);
		} else {
			holder = (GuideItemHolder) convertView.getTag();
		}
		// The listener is replaced on each bind so a recycled row reports its current position.
		convertView.setOnClickListener(new GuideItemClickListener(this, position));
		bindGuideItem(holder, guides.get(position), position);
		// Every branch sets topMargin (in pixels), so a recycled row never keeps the margin of a
		// row it showed before. With three guides, position 0 gets margin 10 and the top
		// background, position 1 gets the middle one, and position 2 gets the bottom one. A single
		// guide gets margin 10 and the only-row background.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();
		
		if (guides.size() == 1) {
			layoutParams.topMargin = 10;
			holder.mainLayout.setLayoutParams(layoutParams);
			holder.mainLayout.setBackgroundResource(R.drawable.list_only_selector);
		} else if (position == 0) {
			layoutParams.topMargin = 10;
			holder.mainLayout.setLayoutParams(layoutParams);
			holder.mainLayout.setBackgroundResource(R.drawable.list_top_selector);
		} else if (position == guides.size() - 1) {
			layoutParams.topMargin = 0;
			holder.mainLayout.setLayoutParams(layoutParams);
			holder.mainLayout.setBackgroundResource(R.drawable.list_bottom_selector);
		} else {
			layoutParams.topMargin = 0;
			holder.mainLayout.setLayoutParams(layoutParams);
			holder.mainLayout.setBackgroundResource(R.drawable.list_mid_selector);
		}
		return convertView;
	}

	private void bindGuideItem(final GuideItemHolder holder,final Guide guide,final int position) {
		holder.titleText.setText(guide.getTitle());
		holder.descText.setText(guide.getGuideUpdateWord());
		String time = "";
		// updateTime is seconds since the epoch, held as text, and is scaled to milliseconds; "60"
		// becomes 60000 ms. A null or empty value shows blank text, and a non-numeric one throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(guide.getUpdateTime())) {
			time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(
					Long.valueOf(guide.getUpdateTime())*1000));
		}
		holder.timeText.setText(time);
		// Shows the good string, a colon, then the like count, for example the label followed by
		// ":12".
		holder.likeText.setText(context.getString(R.string.good)+":"
				+ guide.getLikes());
	}
	

	// 加载更多
	public void appendGuides(ArrayList<Guide> list) {
		// Adds the guides in order, then refreshes once. A null list does nothing.
		if (list != null) {
			for (Guide guide : list) {
				guides.add(guide);
			}
			notifyDataSetChanged();
		}
	}

}
