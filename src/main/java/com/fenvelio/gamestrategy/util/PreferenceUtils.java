/*
 * Wraps one private preferences file named gamestrategy behind static getters and setters.
 * getInstance binds the file and must run before any static method, which would otherwise meet a
 * null preferences field. The user is stored as a JSON string under the key user.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.UserInfo;

/**
 * 偏好存储，getInstance(Context) 之后可用静态方法读写
 */
public class PreferenceUtils {

	private static PreferenceUtils instance;
	private static SharedPreferences preferences;

	/** 绑定到应用的偏好文件 */
	public static synchronized PreferenceUtils getInstance(Context context) {
		// Rebinding on every call is harmless because the application context and file name stay
		// the same. The instance itself holds no state.
		preferences = context.getApplicationContext().getSharedPreferences("gamestrategy", Context.MODE_PRIVATE);
		if (instance == null) {
			instance = new PreferenceUtils();
		}
		return instance;
	}

	public static String getStringValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static void setStringValue(String key, String value) {
		// commit writes synchronously on the calling thread, and its result is ignored; every
		// setter works the same way.
		preferences.edit().putString(key, value).commit();
	}

	public static boolean getBooleanValue(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static void setBooleanValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static int getIntValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static void setIntValue(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public static long getLongValue(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public static void setLongValue(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/** 当前登录用户，未登录时为空对象 */
	public static UserInfo getUserValue() {
		// When parsing yields null, a new UserInfo is returned, so callers never get null.
		UserInfo user = JSON.parseObject(getStringValue("user", ""), UserInfo.class);
		return user != null ? user : new UserInfo();
	}

	public static void setUserValue(UserInfo user) {
		setStringValue("user", JSON.toJSONString(user));
	}
}
