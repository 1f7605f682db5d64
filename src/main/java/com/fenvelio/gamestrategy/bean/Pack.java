/*
 * Mutable gift-pack record. The reference fields start as null and the int fields start at 0.
 */
package com.fenvelio.gamestrategy.bean;

/** 礼包：游戏、名称、图标、截止时间(毫秒)、状态(1已领取 2已结束 3可淘号 4可领取)、所需金币、剩余/总数、游戏下载地址 */
public class Pack {

	private String id;
	private String gameid;
	private String gameName;
	private String name;
	private String logoUrl;
	/**
	 * Boxed Long, so a missing end time stays null rather than 0; callers must check for null
	 * before unboxing.
	 */
	private Long endtime;
	/**
	 * Holds one of the four codes in the class comment; 0 is the default when nothing is set and
	 * matches none of them.
	 */
	private int status;
	private int gold;
	/**
	 * Read together with packnum as "remaining of total", for example 37 of 100.
	 */
	private int remainnum;
	private int packnum;
	private String downurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public Long getEndtime() {
		return endtime;
	}

	public void setEndtime(Long endtime) {
		this.endtime = endtime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getRemainnum() {
		return remainnum;
	}

	public void setRemainnum(int remainnum) {
		this.remainnum = remainnum;
	}

	public int getPacknum() {
		return packnum;
	}

	public void setPacknum(int packnum) {
		this.packnum = packnum;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
}
