/*
 * Eager singleton created at class load; it holds only the session-id preference key.
 */
package com.fenvelio.gamestrategy.config;

/**
 * 应用配置
 */
public class AppConfig {

	/** 会话ID在偏好中的键 */
	public static final String KEY_SESSION_ID = "sessionId";

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}
}
