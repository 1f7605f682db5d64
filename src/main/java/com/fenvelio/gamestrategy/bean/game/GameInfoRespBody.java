package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;

import java.util.List;

/**
 * 游戏详情应答（字段公开，由 JSON 直接填入）
 */
public class GameInfoRespBody extends Body {

	public String appName, intro, logoUrl, size, versionName, langue, updateTime, publisher, description, isdown, downUrl;
	public float score;
	public int downNum, likes, dislikes;
	public List<InstalledPkgs> pkgs, guessLikeGames;
	public List<String> gamePictures, tags;
	public List<GameEvaluation> evaluations;
	public List<GameComment> comments;

	public String getAppName() {
		return appName;
	}

	public String getIntro() {
		return intro;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public float getScore() {
		return score;
	}

	public int getDownNum() {
		return downNum;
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

	public int getLikes() {
		return likes;
	}

	public int getDislikes() {
		return dislikes;
	}

	public List<InstalledPkgs> getPkgs() {
		return pkgs;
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

	public List<InstalledPkgs> getGuessLikeGames() {
		return guessLikeGames;
	}

	public List<GameComment> getComments() {
		return comments;
	}
}
