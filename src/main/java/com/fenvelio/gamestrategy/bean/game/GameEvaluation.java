package com.fenvelio.gamestrategy.bean.game;

import java.io.Serializable;

/**
 * 游戏评测：标题和内容
 */
public class GameEvaluation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
