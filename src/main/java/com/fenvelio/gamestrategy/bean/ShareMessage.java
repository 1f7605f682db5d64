package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 分享文案
 */
public class ShareMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
