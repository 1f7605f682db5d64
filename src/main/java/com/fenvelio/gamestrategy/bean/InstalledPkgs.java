/*
 * Serializable record of one game entry: display name, package name, logo, game id, and play and
 * download addresses as plain Strings. Every field starts as null and is filled through its
 * setter. GameInfoRespBody holds lists of these for its pkgs and guessLikeGames.
 */
package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 游戏包信息：名称、包名、图标、游戏ID、试玩地址、下载地址
 */
public class InstalledPkgs implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String appName;
	private String pkg;
	private String logoUrl;
	private String gid;
	private String playUrl;
	private String downUrl;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
