/*
 * Endpoint constants: one base server String and relative paths, each starting with a slash,
 * grouped by area (session, user, home, gift, game, prize, check, message, crash).
 */
package com.fenvelio.gamestrategy.constant;

/**
 * 接口地址。服务器地址取自系统属性 gamestrategy.server，默认本机。
 */
public interface IApiUrl {

	/**
	 * Read once when the interface is initialized, so the gamestrategy.server property must be set
	 * before URL_BASE is first read. Later changes to the property are ignored.
	 */
	String URL_BASE = System.getProperty("gamestrategy.server", "http://127.0.0.1:18080");

	String URL_SESSION = "/session";
	String URL_LOGIN = "/user/login";
	String URL_PLATFORM_LOGIN = "/user/platformLogin";
	String URL_USER_INFO = "/user/info";
	String URL_USER_MEMBERS = "/user/members";
	String URL_USER_PERSONS = "/user/persons";
	String URL_CONTACT_BLOCK = "/user/block";
	String URL_INVITE = "/user/invite";
	String URL_HOME = "/home";
	String URL_GIFT_CODE = "/gift/code";
	String URL_GAME_INFO = "/game/info";
	String URL_LIKE_GAME = "/game/like";
	String URL_DOWN_SUCCESS = "/game/downSuccess";
	String URL_PRIZES = "/prize/list";
	String URL_DRAW_PRIZE = "/prize/draw";
	String URL_CHECK_GAMES = "/check/games";
	String URL_PARAMETER_CONFIG = "/check/config";
	String URL_UPDATE = "/check/update";
	String URL_MESSAGES = "/message/list";
	String URL_MESSAGE_ACK = "/message/ack";
	String URL_CRASH = "/crash";
}
