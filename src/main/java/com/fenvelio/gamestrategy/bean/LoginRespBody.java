package com.fenvelio.gamestrategy.bean;

/**
 * 会话应答体：会话ID在报文头 i 中
 */
public class LoginRespBody extends Body {
}
