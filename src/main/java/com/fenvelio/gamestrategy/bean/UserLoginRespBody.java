/*
 * Login reply carried as a Body: the UserInfo profile, this user's own invitecode, and the invite
 * flag, which is 0 when unset because an int cannot be null.
 */
package com.fenvelio.gamestrategy.bean;

/**
 * 登录应答体：用户资料、邀请码、是否已填写好友邀请码(1 已填写)
 */
public class UserLoginRespBody extends Body {

	private UserInfo user;
	private String invitecode;
	private int invite;

	public UserInfo getUser() {
		return user;
	}

	public String getInvitecode() {
		return invitecode;
	}

	public int getInvite() {
		return invite;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public void setInvite(int invite) {
		this.invite = invite;
	}
}
