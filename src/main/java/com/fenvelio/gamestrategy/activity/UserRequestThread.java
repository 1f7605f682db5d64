package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.http.RequestExecutor;
import com.fenvelio.gamestrategy.task.BaseTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在后台线程执行一个用户请求，action 为 IApiUrl.URL_USER_INFO、URL_USER_MEMBERS 或
 * URL_USER_PERSONS；结果经 activity.handler（UserInfoHandler）回到主线程
 */
class UserRequestThread extends Thread {

	private static final List<String> ACTIONS = Arrays.asList(IApiUrl.URL_USER_INFO,
			IApiUrl.URL_USER_MEMBERS, IApiUrl.URL_USER_PERSONS);
	private static final Class<?>[] ITEM_TYPES = { InstalledPkgs.class,
			SimpleActivityInfo.class, UserContacts.class };

	private final UserInfoActivity activity;
	private final String action;

	UserRequestThread(UserInfoActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void run() {
		int index = ACTIONS.indexOf(action);
		int page = index == 2 ? activity.personPage : activity.membersPage;
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", activity.userId);
		body.put("page", page);
		String json = RequestExecutor.post(activity, IApiUrl.URL_BASE + action,
				new Data<Map<String, Object>>(body));
		boolean ok = false;
		Object result = BaseTask.NET_ERROR;
		try {
			Data<JSONArray> data = JSON.parseObject(json, new TypeReference<Data<JSONArray>>() {});
			ok = data.getHead().getSt() == 200;
			result = ok ? data.getBody().toJavaList(ITEM_TYPES[index]) : data.getHead().getMsg();
		} catch (Exception e) {
			// 无应答或应答无法解析，按网络错误处理
		}
		UserInfoHandler.report(activity, index + 1, page, ok, result);
	}
}
