/*
 * Part of the stand-in server (see StubServer): a user's profile: the games the user plays, the user's
 * members and recent contacts (paged), and blocking a user.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

class ProfileRoutes {

	static final int PAGE_SIZE = 5;

	static void register(StubServer server) {
		// {userId} -> [InstalledPkgs]
		server.route(IApiUrl.URL_USER_INFO, (s, head, body) -> list(s, "profilePlaying", body));
		// {userId, page} -> [SimpleActivityInfo] of that page
		server.route(IApiUrl.URL_USER_MEMBERS, (s, head, body) -> page(list(s, "profileMembers", body), body));
		// {userId, page} -> [SimpleUser] of that page
		server.route(IApiUrl.URL_USER_PERSONS, (s, head, body) -> {
			JSONArray persons = new JSONArray();
			for (Object id : list(s, "profilePersons", body)) {
				persons.add(user(s, (String) id));
			}
			return page(persons, body);
		});
		// {userId, blockType: 1 block, 2 unblock} -> {userId, blocked}
		server.route(IApiUrl.URL_CONTACT_BLOCK, (s, head, body) -> {
			String userId = body.getString("userId");
			user(s, userId);
			JSONArray blocked = s.data.getJSONArray("profileBlocked");
			int type = body.getIntValue("blockType");
			if (type < 1 || type > 2) {
				throw new StubServer.Failure(400, "屏蔽类型错误");
			}
			blocked.remove(userId);
			if (type == 1) {
				blocked.add(userId);
			}
			JSONObject answer = new JSONObject();
			answer.put("userId", userId);
			answer.put("blocked", type == 1);
			return answer;
		});
	}

	/** The list kept under key for the request's user; empty when the user has none. */
	private static JSONArray list(StubServer s, String key, JSONObject body) {
		String userId = body.getString("userId");
		if (userId == null) {
			throw new StubServer.Failure(400, "缺少用户ID");
		}
		JSONArray list = s.data.getJSONObject(key).getJSONArray(userId);
		return list == null ? new JSONArray() : list;
	}

	/** Page {page} (from 1) of all; past the end it is empty. */
	private static JSONArray page(JSONArray all, JSONObject body) {
		int from = Math.min((Math.max(body.getIntValue("page"), 1) - 1) * PAGE_SIZE, all.size());
		return new JSONArray(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
	}

	private static JSONObject user(StubServer s, String id) {
		JSONObject user = s.data.getJSONObject("profileUsers").getJSONObject(id);
		if (user == null) {
			throw new StubServer.Failure(404, "用户不存在");
		}
		return user;
	}
}
