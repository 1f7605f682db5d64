/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (the sign-in SDK is not served): a platform
 * whose showUser answers through the listener. No account is set unless a test sets one with
 * setAccount; then showUser completes with it, otherwise it reports an error.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

	/** 测试设定的平台账号，null 表示没有账号 */
	private static PlatformDb account;

	private PlatformActionListener listener;
	private boolean ssoDisabled;
	private PlatformDb db = new PlatformDb(null, null, null, null);

	protected Platform(Context context) {
	}

	/** 设定 showUser 返回的账号；userId 为 null 时清除账号 */
	public static void setAccount(String userName, String userIcon, String userId, String userGender) {
		account = userId == null ? null : new PlatformDb(userName, userIcon, userId, userGender);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** true 表示不用客户端单点登录，只用网页授权 */
	public void SSOSetting(boolean disable) {
		ssoDisabled = disable;
	}

	/** 授权并取用户资料，结果交给监听器（动作 8） */
	public void showUser(String user) {
		if (account == null || !ShareSDK.isStarted()) {
			listener.onError(this, 8, new IllegalStateException("未授权：没有可用账号"));
			return;
		}
		db = account;
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", db.getUserName());
		res.put("icon", db.getUserIcon());
		res.put("id", db.getUserId());
		res.put("gender", db.getUserGender());
		res.put("sso", !ssoDisabled);
		listener.onComplete(this, 8, res);
	}

	public PlatformDb getDb() {
		return db;
	}
}
