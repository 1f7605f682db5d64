package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;

import java.util.List;

/**
 * 游戏详情应答：基本信息、包、截图、评价数、评测、猜你喜欢、标签和评论
 */
public class GameInfoRespBody extends Body {

	private String appName;
	private String intro;
	private String logoUrl;
	private float score;
	private int downNum;
	private String size;
	private String versionName;
	private String langue;
	private String updateTime;
	private String publisher;
	private String description;
	private String isdown;
	private String downUrl;
	private int likes;
	private int dislikes;
	private List<InstalledPkgs> pkgs;
	private List<String> gamePictures;
	private List<String> tags;
	private List<GameEvaluation> evaluations;
	private List<InstalledPkgs> guessLikeGames;
	private List<GameComment> comments;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getDownNum() {
		return downNum;
	}

	public void setDownNum(int downNum) {
		this.downNum = downNum;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getLangue() {
		return langue;
	}

	public void setLangue(String langue) {
		this.langue = langue;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsdown() {
		return isdown;
	}

	public void setIsdown(String isdown) {
		this.isdown = isdown;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int getDislikes() {
		return dislikes;
	}

	public void setDislikes(int dislikes) {
		this.dislikes = dislikes;
	}

	public List<InstalledPkgs> getPkgs() {
		return pkgs;
	}

	public void setPkgs(List<InstalledPkgs> pkgs) {
		this.pkgs = pkgs;
	}

	public List<String> getGamePictures() {
		return gamePictures;
	}

	public void setGamePictures(List<String> gamePictures) {
		this.gamePictures = gamePictures;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public List<GameEvaluation> getEvaluations() {
		return evaluations;
	}

	public void setEvaluations(List<GameEvaluation> evaluations) {
		this.evaluations = evaluations;
	}

	public List<InstalledPkgs> getGuessLikeGames() {
		return guessLikeGames;
	}

	public void setGuessLikeGames(List<InstalledPkgs> guessLikeGames) {
		this.guessLikeGames = guessLikeGames;
	}

	public List<GameComment> getComments() {
		return comments;
	}

	public void setComments(List<GameComment> comments) {
		this.comments = comments;
	}
}
