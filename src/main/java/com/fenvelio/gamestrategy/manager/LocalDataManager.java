package com.fenvelio.gamestrategy.manager;

import android.content.Context;

import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 本地数据管理：登录后重新读取保存的用户资料
 */
public class LocalDataManager {

	private static final LocalDataManager instance = new LocalDataManager();
	UserInfo user;

	public static LocalDataManager getInstance(Context context) {
		return instance;
	}

	public void reload() {
		user = PreferenceUtils.getUserValue();
	}
}
