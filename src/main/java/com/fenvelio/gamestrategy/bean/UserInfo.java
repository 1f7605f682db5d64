/*
 * Profile of the logged-in user: the SimpleUser fields plus score as an int and exp as a String,
 * which default to 0 and null.
 */
package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * 登录用户资料：简要资料加金币和经验值
 */
public class UserInfo extends SimpleUser {

	private static final long serialVersionUID = 1L;

	private int score;
	private String exp;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}
}
