package com.fenvelio.gamestrategy.manager;

import android.content.Context;

import com.fenvelio.gamestrategy.config.AppConfig;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 会话管理：登录后重新读取保存的会话ID
 */
public class SessionManager {

	private static final SessionManager instance = new SessionManager();
	String sessionId;

	public static SessionManager getInstance(Context context) {
		return instance;
	}

	public void reload() {
		sessionId = PreferenceUtils.getStringValue(AppConfig.KEY_SESSION_ID, "");
	}
}
