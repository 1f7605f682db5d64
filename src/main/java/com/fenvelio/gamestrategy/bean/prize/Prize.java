package com.fenvelio.gamestrategy.bean.prize;

import java.io.Serializable;

/**
 * 奖品：name 显示在刮奖卡上，tip 为结果提示
 */
public class Prize implements Serializable {

	public String name, tip;

	public String getTip() {
		return tip;
	}
}
