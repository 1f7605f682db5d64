/*
 * Two-String prize description: name is the text for the scratch card and tip is the message for
 * the result.
 */
package com.fenvelio.gamestrategy.bean.prize;

import java.io.Serializable;

/**
 * 奖品：name 显示在刮奖卡上，tip 为结果提示
 */
public class Prize implements Serializable {

	private String name;
	private String tip;

	public String getName() {
		return name;
	}

	public String getTip() {
		return tip;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
