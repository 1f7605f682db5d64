/*
 * Serializable pair of Strings for one comment on a game, used as an element of the comments list
 * in GameInfoRespBody. Both fields start as null.
 */
package com.fenvelio.gamestrategy.bean.game;

import java.io.Serializable;

/**
 * 游戏评论：评论人昵称和内容
 */
public class GameComment implements Serializable {

	private String nickname;
	private String content;

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
