package com.fenvelio.gamestrategy.bean;

/**
 * 登录应答体：用户资料、邀请码、是否已填写好友邀请码(1 已填写)
 */
public class UserLoginRespBody extends Body {

	public UserInfo user;
	public String invitecode;
	public int invite;
}
