/*
 * Part of the stand-in server (see StubServer): the routes of this area.
 * Login checks name and password against "accounts" (account.json); platform login finds or creates
 * the account of a platform user.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

class AccountRoutes {

	/** The user fields sent to the app (UserInfo). */
	private static final String[] USER_KEYS = {"id", "photo", "nickname", "level", "elevel", "score", "exp",
			"province", "city", "signature", "sex"};

	static void register(StubServer server) {
		server.route(IApiUrl.URL_LOGIN, new StubServer.Route() {
			@Override
			public Object handle(StubServer s, JSONObject head, JSONObject body) {
				JSONObject account = find(s, "nickname", body.getString("nickName"));
				if (account == null || account.containsKey("platform")) {
					throw new StubServer.Failure(401, "用户名不存在");
				}
				if (!account.getString("password").equals(body.getString("password"))) {
					throw new StubServer.Failure(401, "密码错误，请重新输入");
				}
				return answer(s, head, account);
			}
		});
		server.route(IApiUrl.URL_PLATFORM_LOGIN, new StubServer.Route() {
			@Override
			public Object handle(StubServer s, JSONObject head, JSONObject body) {
				String type = body.getString("loginType");
				String platformId = body.getString("userId");
				if (!"4".equals(type) && !"5".equals(type) || platformId == null || platformId.isEmpty()) {
					throw new StubServer.Failure(400, "第三方账号无效");
				}
				JSONObject account = find(s, "platformId", type + ":" + platformId);
				if (account == null) {
					account = create(s, type + ":" + platformId, body);
				}
				return answer(s, head, account);
			}
		});
	}

	static JSONObject find(StubServer s, String key, String value) {
		for (Object o : s.data.getJSONArray("accounts")) {
			JSONObject account = (JSONObject) o;
			if (value != null && value.equals(account.getString(key))) {
				return account;
			}
		}
		return null;
	}

	/** A new account for a platform user: its name, icon and gender (f → "0" female, else "1"). */
	private static JSONObject create(StubServer s, String platformId, JSONObject body) {
		JSONArray accounts = s.data.getJSONArray("accounts");
		int id = 0;
		for (Object o : accounts) {
			id = Math.max(id, ((JSONObject) o).getIntValue("id"));
		}
		JSONObject account = new JSONObject();
		account.put("id", String.valueOf(id + 1));
		account.put("platform", platformId.substring(0, 1));
		account.put("platformId", platformId);
		account.put("nickname", body.getString("userName"));
		account.put("photo", body.getString("userIcon"));
		account.put("sex", "f".equals(body.getString("userGender")) ? "0" : "1");
		account.put("level", "1");
		account.put("elevel", "1");
		account.put("score", 0);
		account.put("exp", "0");
		account.put("signature", "");
		account.put("invitecode", "YQ" + (id + 1));
		account.put("invite", 0);
		accounts.add(account);
		return account;
	}

	/** The logged-in account of a session, or a 401 failure. */
	static JSONObject user(StubServer s, JSONObject head) {
		JSONObject account = find(s, "id", s.sessionUsers.get(head.getString("i")));
		if (account == null) {
			throw new StubServer.Failure(401, "请先登录");
		}
		return account;
	}

	private static JSONObject answer(StubServer s, JSONObject head, JSONObject account) {
		s.sessionUsers.put(head.getString("i"), account.getString("id"));
		JSONObject user = new JSONObject();
		for (String key : USER_KEYS) {
			user.put(key, account.get(key));
		}
		JSONObject answer = new JSONObject();
		answer.put("user", user);
		answer.put("invitecode", account.getString("invitecode"));
		answer.put("invite", account.getIntValue("invite"));
		return answer;
	}
}
