/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: showUser answers through the listener, with
 * the account a test set (setAccount), or with an error when none is set.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

	private static PlatformDb account;
	private PlatformActionListener listener;
	private PlatformDb db = new PlatformDb(null, null, null, null);

	protected Platform(Context context) {
	}

	/** 设定 showUser 返回的账号；userId 为 null 时清除 */
	public static void setAccount(String userName, String userIcon, String userId, String userGender) {
		account = userId == null ? null : new PlatformDb(userName, userIcon, userId, userGender);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** 替身没有客户端可单点登录，总是网页授权 */
	public void SSOSetting(boolean disable) {
	}

	/** 授权并取用户资料（动作 8） */
	public void showUser(String user) {
		if (account == null || !ShareSDK.started) {
			listener.onError(this, 8, new IllegalStateException("未授权"));
			return;
		}
		db = account;
		// The result map holds only nickname and id, while ShareSDK passes the fields of the
		// platform's user-info answer.
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", db.getUserName());
		res.put("id", db.getUserId());
		listener.onComplete(this, 8, res);
	}

	public PlatformDb getDb() {
		return db;
	}
}
