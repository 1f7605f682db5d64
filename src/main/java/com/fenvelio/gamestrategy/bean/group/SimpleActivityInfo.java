/*
 * Serializable summary of one activity in the members list. It links to a game through gid and
 * carries a title, a logo address and an intro, all as Strings that start as null.
 */
package com.fenvelio.gamestrategy.bean.group;

import java.io.Serializable;

/**
 * 会员列表中的一条活动：所属游戏、标题、图标、简介
 */
public class SimpleActivityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String title;
	private String logoUrl;
	private String intro;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
