package com.fenvelio.gamestrategy.manager;

import android.content.Context;

import com.fenvelio.gamestrategy.config.AppConfig;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 会话管理：登录后重新读取保存的会话ID
 */
public class SessionManager {

	private static SessionManager instance;
	private final Context context;
	private String sessionId;

	private SessionManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	/** 重新读取会话ID */
	public void reload() {
		PreferenceUtils.getInstance(context);
		sessionId = PreferenceUtils.getStringValue(AppConfig.KEY_SESSION_ID, "");
	}
}
