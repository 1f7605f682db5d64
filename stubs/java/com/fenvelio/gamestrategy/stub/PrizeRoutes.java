/*
 * Part of the stand-in server (see StubServer): invite codes and the scratch card.
 * An invite is checked against "accounts" and recorded in "invites"; a draw uses a free chance
 * ("prizeFreeUsed") or takes "cost" from the score, and picks from "prizeItems" with a Random seeded
 * by "prizeSeed" plus the draw number, so the n-th draw always gives the same item.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.Random;

class PrizeRoutes {

	static void register(StubServer server) {
		server.route(IApiUrl.URL_INVITE, (s, head, body) -> {
			JSONObject user = AccountRoutes.user(s, head);
			JSONObject inviter = AccountRoutes.find(s, "invitecode", body.getString("code"));
			if (inviter == null) {
				throw new StubServer.Failure(400, "邀请码不存在，请核对后再填写");
			}
			if (inviter == user) {
				throw new StubServer.Failure(400, "不能填写自己的邀请码");
			}
			if (user.getIntValue("invite") != 0) {
				throw new StubServer.Failure(400, "您已填写过邀请码");
			}
			user.put("invite", 1);
			s.data.getJSONObject("invites").put(user.getString("id"), inviter.getString("id"));
			return new JSONObject();
		});
		server.route(IApiUrl.URL_PRIZES, (s, head, body) -> {
			JSONObject answer = (JSONObject) activity(s, "type", body).clone();
			answer.put("freeChances", freeLeft(s, AccountRoutes.user(s, head)));
			return answer;
		});
		server.route(IApiUrl.URL_DRAW_PRIZE, (s, head, body) -> {
			int cost = activity(s, "prizeId", body).getIntValue("cost");
			JSONObject user = AccountRoutes.user(s, head);
			String id = user.getString("id");
			JSONObject freeUsed = s.data.getJSONObject("prizeFreeUsed");
			if (freeLeft(s, user) > 0) {
				freeUsed.put(id, freeUsed.getIntValue(id) + 1);
			} else if (user.getIntValue("score") >= cost) {
				user.put("score", user.getIntValue("score") - cost);
			} else {
				throw new StubServer.Failure(400, "您的金币已不足！");
			}
			int n = s.data.getIntValue("prizeDrawNo");
			s.data.put("prizeDrawNo", n + 1);
			JSONArray items = s.data.getJSONArray("prizeItems");
			JSONObject item = items.getJSONObject(new Random(s.data.getLongValue("prizeSeed") + n).nextInt(items.size()));
			user.put("score", user.getIntValue("score") + item.getIntValue("gold"));
			JSONObject answer = new JSONObject();
			answer.put("winner", item.getIntValue("winner"));
			answer.put("prize", item);
			answer.put("score", user.getIntValue("score"));
			answer.put("freeChances", freeLeft(s, user));
			return answer;
		});
	}

	/** The activity, if the request's key matches it. */
	private static JSONObject activity(StubServer s, String key, JSONObject body) {
		JSONObject activity = s.data.getJSONObject("prizeActivity");
		if (activity.getIntValue(key) != body.getIntValue(key)) {
			throw new StubServer.Failure(404, "活动不存在");
		}
		return activity;
	}

	private static int freeLeft(StubServer s, JSONObject user) {
		int used = s.data.getJSONObject("prizeFreeUsed").getIntValue(user.getString("id"));
		return Math.max(0, s.data.getJSONObject("prizeActivity").getIntValue("freeChances") - used);
	}
}
