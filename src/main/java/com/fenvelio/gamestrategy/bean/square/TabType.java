package com.fenvelio.gamestrategy.bean.square;

import java.io.Serializable;

/**
 * 分类标签（图片/视频分类）
 */
public class TabType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
