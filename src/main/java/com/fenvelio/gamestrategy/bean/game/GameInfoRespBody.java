/*
 * Game detail reply. It holds the text metadata, the rating and vote counts, and several lists of
 * related data. Any field not set keeps its Java default: null for Strings and Lists, 0 for
 * numbers. The getters hand back the stored lists themselves, so a change made by a caller shows
 * through this object. Related and recommended games reuse InstalledPkgs, and reviews and comments
 * use GameEvaluation and GameComment.
 */
package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;

import java.util.List;

/**
 * 游戏详情应答
 */
public class GameInfoRespBody extends Body {

	private String appName;
	private String intro;
	private String logoUrl;
	/**
	 * Kept as text, so any unit suffix stays part of the value and is not parsed.
	 */
	private String size;
	private String versionName;
	private String langue;
	private String updateTime;
	private String publisher;
	private String description;
	/**
	 * A String, not a boolean, so callers compare its text to decide whether a download is
	 * offered.
	 */
	private String isdown;
	private String downUrl;
	/**
	 * Float rating. Unlike the String fields, it reads 0 when absent, so 0 cannot be told apart
	 * from "no score".
	 */
	private float score;
	private int downNum;
	private int likes;
	private int dislikes;
	/**
	 * Same element type as guessLikeGames; the two lists differ only in which field holds them.
	 */
	private List<InstalledPkgs> pkgs;
	private List<InstalledPkgs> guessLikeGames;
	/**
	 * Picture addresses as plain Strings, in the order received.
	 */
	private List<String> gamePictures;
	private List<String> tags;
	private List<GameEvaluation> evaluations;
	private List<GameComment> comments;

	public String getAppName() {
		return appName;
	}

	public String getIntro() {
		return intro;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getSize() {
		return size;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getLangue() {
		return langue;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getDescription() {
		return description;
	}

	public String getIsdown() {
		return isdown;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public float getScore() {
		return score;
	}

	public int getDownNum() {
		return downNum;
	}

	public int getLikes() {
		return likes;
	}

	public int getDislikes() {
		return dislikes;
	}

	public List<InstalledPkgs> getPkgs() {
		return pkgs;
	}

	public List<InstalledPkgs> getGuessLikeGames() {
		return guessLikeGames;
	}

	public List<String> getGamePictures() {
		return gamePictures;
	}

	public List<String> getTags() {
		return tags;
	}

	public List<GameEvaluation> getEvaluations() {
		return evaluations;
	}

	public List<GameComment> getComments() {
		return comments;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setLangue(String langue) {
		this.langue = langue;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsdown(String isdown) {
		this.isdown = isdown;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setDownNum(int downNum) {
		this.downNum = downNum;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setDislikes(int dislikes) {
		this.dislikes = dislikes;
	}

	public void setPkgs(List<InstalledPkgs> pkgs) {
		this.pkgs = pkgs;
	}

	public void setGuessLikeGames(List<InstalledPkgs> guessLikeGames) {
		this.guessLikeGames = guessLikeGames;
	}

	public void setGamePictures(List<String> gamePictures) {
		this.gamePictures = gamePictures;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setEvaluations(List<GameEvaluation> evaluations) {
		this.evaluations = evaluations;
	}

	public void setComments(List<GameComment> comments) {
		this.comments = comments;
	}
}
