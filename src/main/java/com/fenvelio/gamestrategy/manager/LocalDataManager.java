package com.fenvelio.gamestrategy.manager;

import android.content.Context;

import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 本地数据管理：登录后重新读取保存的用户资料
 */
public class LocalDataManager {

	private static LocalDataManager instance;
	private final Context context;
	private UserInfo user;

	private LocalDataManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized LocalDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalDataManager(context);
		}
		return instance;
	}

	/** 重新读取用户资料 */
	public void reload() {
		PreferenceUtils.getInstance(context);
		user = PreferenceUtils.getUserValue();
	}
}
