/*
 * Bean for a guide, filled through getters and setters; GuideItemClickListener reads its title and
 * url to open the page. updateTime is kept as a string and likes as an int, so any formatting is
 * left to the reader.
 */
package com.fenvelio.gamestrategy.bean;

/** 攻略：标题、更新说明、更新时间(秒)、赞数、页面地址 */
public class Guide {

	private String title;
	private String guideUpdateWord;
	private String updateTime;
	private int likes;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGuideUpdateWord() {
		return guideUpdateWord;
	}

	public void setGuideUpdateWord(String guideUpdateWord) {
		this.guideUpdateWord = guideUpdateWord;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
