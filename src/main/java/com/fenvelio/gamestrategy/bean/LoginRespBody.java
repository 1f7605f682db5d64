package com.fenvelio.gamestrategy.bean;

/**
 * 会话应答体：会话ID在报文头 i 中，报文体可为空
 */
public class LoginRespBody extends Body {

	private static final long serialVersionUID = 1L;
}
