/*
 * Drives a looping image banner on a ViewPager. The adapter supplies one image page per banner
 * entry, listens to page changes on the same pager, and implements the banner pager's single-touch
 * callback. The loop works by jumping from the edge pages back into the middle range without
 * animation, while a shared PageIndicator moves to the matching dot. A tap opens a web page, a
 * topic list or a game detail screen, or starts a download, depending on the tapped entry's click
 * type.
 */
package com.fenvelio.gamestrategy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.CommonWebActivity;
import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.activity.SpecialAppListActivity;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.constom.BannerViewPager.OnSingleTouchListener;
import com.fenvelio.gamestrategy.constom.PageIndicator;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeaderBannerAdapter extends PagerAdapter implements
		OnPageChangeListener, OnSingleTouchListener {

	ViewPager viewPager;
	List<BannerInfo> banners;
	Activity activity;
	private PageIndicator pageIndicator;

	public HeaderBannerAdapter(Activity activity, List<BannerInfo> banners,
			ViewPager viewPager, PageIndicator pageIndicator) {
		super();
		this.banners = banners;
		this.viewPager = viewPager;
		this.pageIndicator = pageIndicator;
		this.activity = activity;
		// Registering this adapter as the page listener is what lets onPageSelected make the loop
		// jumps. banners must not be null, since its size is read here.
		this.viewPager.setOnPageChangeListener(this);
		// These timer fields are initialised before this constructor body runs even though they
		// are declared below it. Auto-scroll starts only with more than one entry, first after
		// 5000 ms and then every 5000 ms, until the activity is destroyed.
		if (banners.size() > 1) {
			autoScrollTimer.schedule(autoScrollTask, 5000l, 5000l);
		}
	}

	/**
	 * java.util.Timer runs its scheduled task on its own background thread, not on the UI thread.
	 */
	Timer autoScrollTimer = new Timer();
	private TimerTask autoScrollTask = new AutoScrollTask(this);
	Handler scrollHandler = new ScrollHandler(this);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object is the inflated view itself, so it can be removed from the container
		// directly.
		View pagerView = (View) object;
		container.removeView(pagerView);
	}

	@Override
	public int getCount() {
		// There are no extra virtual pages: the loop comes from the jumps in onPageSelected, not
		// from an inflated count.
		return banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is inflated for every instantiation, and its image is loaded from the entry
		// at the same position.
		View pagerView = View.inflate(activity, R.layout.only_image_item, null);
		ImageView logoIV = (ImageView) pagerView.findViewById(R.id.logo_iv);
		ImageUtils.with(activity).loadListImage(banners.get(position).getPicImg(), logoIV, container,
				R.drawable.big_long_pic_default, 0, true, false, 0);
		container.addView(pagerView);
		return pagerView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is enough to match a view to
		// its page.
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With one entry nothing happens. With five entries (positions 0 to 4), reaching 0 jumps
		// to 3, and reaching 4 jumps to 1 and marks dot 1. Position 3 marks dot 0, and positions 1
		// and 2 mark dots 1 and 2. Each jump changes the current item, so this method runs again
		// for the target page, which is how the jump to 3 gets dot 0.
		if (banners.size() > 1) {
			if (position < 1) {
				position = banners.size() - 2;
				viewPager.setCurrentItem(position, false);
			} else if (position > banners.size() - 2) {
				position = 1;
				viewPager.setCurrentItem(position, false);
				pageIndicator.setCurrentPage(position);
			} else if (position == banners.size() - 2) {
				pageIndicator.setCurrentPage(0);
			} else {
				pageIndicator.setCurrentPage(position);
			}
		}
	}

	@Override
	public void onSingleTouch() {
		int position = viewPager.getCurrentItem();

		// Position banners.size()-2 opens entry 0, matching the dot 0 that onPageSelected shows
		// for that page. Any other position opens its own entry.
		if (viewPager.getCurrentItem() == banners.size() - 2) {
			position = 0;
		}
		BannerInfo bannerInfo = banners.get(position);
		Intent intent = null;
		// Click type values other than 1 to 4 open nothing. For types 2 and 3 the banner URL field
		// carries the category id or the game id.
		switch (Integer.valueOf(bannerInfo.getClickType())) {
		case 1:// 网页
			intent = new Intent();
			intent.setClass(activity, CommonWebActivity.class);
			intent.putExtra("title", bannerInfo.getTitle());
			intent.putExtra("url", bannerInfo.getBannerUrl());
			break;
		case 2:// 专题
			intent = new Intent(activity, SpecialAppListActivity.class);
			intent.putExtra("categoryId", bannerInfo.getBannerUrl());
			intent.putExtra("title", bannerInfo.getTitle());
			break;
		case 3:// 游戏
			intent = new Intent();
			intent.setClass(activity, GameDetailActivity.class);
			intent.putExtra("gid", bannerInfo.getBannerUrl());
			intent.putExtra("appName", bannerInfo.getTitle());
			break;
		case 4:// 下载链接
			// The download starts at once and intent stays null, so no screen is opened.
			CommonUtility.directDown(activity, bannerInfo.getBannerUrl());
			break;
		}
		if (intent != null)
			activity.startActivity(intent);
	}

}
