/*
 * Serializable title and content pair for one game review, used as an element of the evaluations
 * list in GameInfoRespBody.
 */
package com.fenvelio.gamestrategy.bean.game;

import java.io.Serializable;

/**
 * 游戏评测：标题和内容
 */
public class GameEvaluation implements Serializable {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
