/*
 * Home page reply holding three ArrayLists: BannerInfo banners, Pack gift packs and Guide entries.
 * Each list is null until set, and each getter returns the stored list itself.
 */
package com.fenvelio.gamestrategy.bean.home;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.bean.Pack;

import java.util.ArrayList;

/** 首页应答：广告、礼包、攻略 */
public class HomeRespBody extends Body {

	private ArrayList<BannerInfo> banners;
	private ArrayList<Pack> packs;
	private ArrayList<Guide> guides;

	public ArrayList<BannerInfo> getBanners() {
		return banners;
	}

	public void setBanners(ArrayList<BannerInfo> banners) {
		this.banners = banners;
	}

	public ArrayList<Pack> getPacks() {
		return packs;
	}

	public void setPacks(ArrayList<Pack> packs) {
		this.packs = packs;
	}

	public ArrayList<Guide> getGuides() {
		return guides;
	}

	public void setGuides(ArrayList<Guide> guides) {
		this.guides = guides;
	}
}
