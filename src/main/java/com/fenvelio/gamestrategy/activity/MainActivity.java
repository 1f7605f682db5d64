/*
 * Home content fragment. It creates its views, fires one home request right away, and draws the
 * body in showHome when HomeRequestTask calls back. The banner pager is built only on the first
 * successful load, while the gift and guide lists get new adapters each time. The no-network view,
 * a 100 login result and the menu button drive all later activity.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.adapter.GiftMianAdapter;
import com.fenvelio.gamestrategy.adapter.GuideListAdapter;
import com.fenvelio.gamestrategy.adapter.HeaderBannerAdapter;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.bean.home.HomeRespBody;
import com.fenvelio.gamestrategy.constom.BannerViewPager;
import com.fenvelio.gamestrategy.constom.PageIndicator;
import com.fenvelio.gamestrategy.task.HomeRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** 首页内容碎片：顶部广告、礼包列表和攻略列表，由一次首页请求取回 */
public class MainActivity extends BaseFrament {

	private View loadingView;
	private View netNullView;
	private BannerViewPager bannerPager;
	private PageIndicator pageIndicator;
	private ListView giftList;
	private ListView guideList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.main, container, false);
		loadingView = root.findViewById(R.id.main_loading);
		netNullView = root.findViewById(R.id.main_net_null);
		bannerPager = (BannerViewPager) root.findViewById(R.id.main_banner_vp);
		pageIndicator = (PageIndicator) root.findViewById(R.id.main_banner_indicator);
		giftList = (ListView) root.findViewById(R.id.main_gift_lv);
		guideList = (ListView) root.findViewById(R.id.main_guide_lv);
		netNullView.setOnClickListener(this);
		root.findViewById(R.id.main_menu_btn).setOnClickListener(this);
		// The load starts while the view is still being created, and its result returns later
		// through showHome.
		loadHome();
		return root;
	}

	private void loadHome() {
		// The no-network view is hidden before each attempt and shown again only if that attempt
		// fails.
		netNullView.setVisibility(View.GONE);
		AsyncUtils.execute(new HomeRequestTask(this, getActivity(), loadingView, false), new Void[0]);
	}

	/** 显示首页数据；body 为空时显示无网络视图，点它重新加载 */
	public void showHome(HomeRespBody body, String errorMessage) {
		// The reply can arrive after the fragment is detached; in that case nothing is touched.
		if (!isAdded()) {
			return;
		}
		if (body == null) {
			netNullView.setVisibility(View.VISIBLE);
			CommonUtility.showToast(getActivity(), errorMessage);
			return;
		}
		// 广告只建一次，重新加载时不再起第二个自动翻页定时器
		if (bannerPager.getAdapter() == null) {
			showBanners(body.getBanners());
		}
		// The lists are rebuilt on every successful load, so a reload after login shows fresh
		// data.
		giftList.setAdapter(new GiftMianAdapter(getActivity(), this, body.getPacks(), false, loadingView,
				getString(R.string.gift), null));
		guideList.setAdapter(new GuideListAdapter(this, getActivity(), getActivity(), body.getGuides(), true,
				null, null, null, null));
	}

	/** 多于一个广告时末尾补上第 0、1 个（HeaderBannerAdapter 的循环），从 size-2 开始 */
	private void showBanners(List<BannerInfo> real) {
		// Copied so that appending the loop items never changes the list from the response.
		List<BannerInfo> banners = new ArrayList<BannerInfo>(real);
		// One banner gets nothing appended and stays at position 0, and an empty list gives an
		// indicator total of 0.
		if (real.size() > 1) {
			banners.add(real.get(0));
			banners.add(real.get(1));
		}
		pageIndicator.setTotalPage(real.size());
		HeaderBannerAdapter adapter = new HeaderBannerAdapter(getActivity(), banners, bannerPager, pageIndicator);
		bannerPager.setAdapter(adapter);
		bannerPager.setOnSingleTouchListener(adapter);
		if (real.size() > 1) {
			// For banners A, B, C the list becomes A, B, C, A, B with an indicator total of 3, and
			// the pager starts at index 3 (5 minus 2), which shows A.
			bannerPager.setCurrentItem(banners.size() - 2, false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 领礼包前去登录，登录成功（100）后重新加载
		if (resultCode == 100) {
			loadHome();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Any other registered click is the menu button, and it needs a SlidingFragmentActivity
		// host for the cast.
		if (v.getId() == R.id.main_net_null) {
			loadHome();
		} else {
			((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
		}
		super.onClick(v);
	}
}
