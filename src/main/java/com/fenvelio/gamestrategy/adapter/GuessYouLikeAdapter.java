/*
 * Backs a list of package entries where each row shows only a name and logo, with the open button
 * hidden. Rows are inflated once and reused through a holder on the view tag. Each bind attaches a
 * logo click listener that holds the bound entry.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class GuessYouLikeAdapter extends BaseAdapter {

	Context context;
	private List<InstalledPkgs> installedPkgs;
	
	public GuessYouLikeAdapter(Context context,List<InstalledPkgs> installedPkgs) {
		super();
		this.context = context;
		this.installedPkgs=installedPkgs;
			
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return installedPkgs != null && installedPkgs.size() > 0 ? installedPkgs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return installedPkgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuessItemHolder holder = null;
		if (convertView == null) {
			// The holder caches the looked-up child views on the tag, so recycled rows skip
			// findViewById.
			holder = new GuessItemHolder(this);
			convertView = View.inflate(context, R.layout.play_game_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.app_logo_im);
			holder.openButton=(Button) convertView
					.findViewById(R.id.open_btn);
			convertView.setTag(holder);
		} else {
			holder = (GuessItemHolder) convertView.getTag();
		}
		bindGuessItem(holder, installedPkgs.get(position), position, parent);
		return convertView;
	}

	private void bindGuessItem(final GuessItemHolder holder,final com.fenvelio.gamestrategy.bean.InstalledPkgs pkg,
			final int position,ViewGroup parent) {
		holder.nameText.setText(pkg.getAppName());
		// The logo uses a transparent placeholder while it loads.
		ImageUtils.with(context).loadListImage(pkg.getLogoUrl(), holder.logoImage, parent,
				R.color.transparent, 0);
		// The button is hidden on every bind, so it never shows even though the layout has one.
		holder.openButton.setVisibility(View.GONE);
				// The listener holds the entry itself rather than a position, and it is replaced
				// on every bind so a recycled row acts on its new entry.
				holder.logoImage
						.setOnClickListener(new GuessItemClickListener(this, pkg));
	}
	
	
	
}
