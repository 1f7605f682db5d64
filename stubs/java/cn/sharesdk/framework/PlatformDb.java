/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the authorized account of a platform.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private final String userName, userIcon, userId, userGender;

	PlatformDb(String userName, String userIcon, String userId, String userGender) {
		this.userName = userName;
		this.userIcon = userIcon;
		this.userId = userId;
		this.userGender = userGender;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserId() {
		return userId;
	}

	/** m 男，f 女 */
	public String getUserGender() {
		return userGender;
	}
}
