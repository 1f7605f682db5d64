/*
 * Part of the stand-in server (see StubServer): login checks name and password against "accounts"
 * (account.json); platform login finds or creates the account of a platform user.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

class AccountRoutes {

	static void register(StubServer server) {
		server.route(IApiUrl.URL_LOGIN, (s, head, body) -> {
			JSONObject account = find(s, "nickname", body.getString("nickName"));
			if (account == null || account.containsKey("platformId")) {
				throw new StubServer.Failure(401, "用户名不存在");
			}
			if (!account.getString("password").equals(body.getString("password"))) {
				throw new StubServer.Failure(401, "密码错误，请重新输入");
			}
			return answer(s, head, account);
		});
		server.route(IApiUrl.URL_PLATFORM_LOGIN, (s, head, body) -> {
			String type = body.getString("loginType");
			String platformId = type + ":" + body.getString("userId");
			if (!"4".equals(type) && !"5".equals(type) || body.getString("userId") == null) {
				throw new StubServer.Failure(400, "第三方账号无效");
			}
			JSONObject account = find(s, "platformId", platformId);
			if (account == null) {
				// 新账号：平台的昵称、头像、性别(f 为女 "0")
				JSONArray accounts = s.data.getJSONArray("accounts");
				String id = String.valueOf(10001 + accounts.size());
				account = new JSONObject();
				account.put("id", id);
				account.put("platformId", platformId);
				account.put("nickname", body.getString("userName"));
				account.put("photo", body.getString("userIcon"));
				account.put("sex", "f".equals(body.getString("userGender")) ? "0" : "1");
				account.put("level", "1");
				account.put("elevel", "1");
				account.put("exp", "0");
				account.put("invitecode", "YQ" + id);
				accounts.add(account);
			}
			return answer(s, head, account);
		});
	}

	static JSONObject find(StubServer s, String key, String value) {
		for (Object o : s.data.getJSONArray("accounts")) {
			if (value != null && value.equals(((JSONObject) o).getString(key))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The logged-in account of a session, or a 401 failure. */
	static JSONObject user(StubServer s, JSONObject head) {
		JSONObject account = find(s, "id", s.sessionUsers.get(head.getString("i")));
		if (account == null) {
			throw new StubServer.Failure(401, "请先登录");
		}
		return account;
	}

	/** Records the session's user; answers the user (without password), invite code and invite flag. */
	private static JSONObject answer(StubServer s, JSONObject head, JSONObject account) {
		s.sessionUsers.put(head.getString("i"), account.getString("id"));
		JSONObject user = (JSONObject) account.clone();
		user.remove("password");
		JSONObject answer = new JSONObject();
		answer.put("user", user);
		answer.put("invitecode", account.getString("invitecode"));
		answer.put("invite", account.getIntValue("invite"));
		return answer;
	}
}
