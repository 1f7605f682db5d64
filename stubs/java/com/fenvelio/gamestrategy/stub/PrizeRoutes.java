/*
 * Part of the stand-in server (see StubServer): the routes of this area.
 * Invite codes are checked against "accounts" (account.json) and recorded in "invites"; the scratch
 * card activity is "prizeActivity", a draw uses a free chance ("prizeFreeUsed") or takes "cost" from the
 * account's score and picks from "prizeItems" by weight with a Random seeded by "prizeSeed" and the
 * draw number ("prizeDrawNo").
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
			if (inviter.getString("id").equals(user.getString("id"))) {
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
			JSONObject activity = s.data.getJSONObject("prizeActivity");
			if (activity.getIntValue("type") != body.getIntValue("type")) {
				throw new StubServer.Failure(404, "活动不存在");
			}
			JSONObject answer = new JSONObject();
			answer.putAll(activity);
			answer.put("freeChances", freeLeft(s, AccountRoutes.user(s, head)));
			return answer;
		});
		server.route(IApiUrl.URL_DRAW_PRIZE, (s, head, body) -> {
			JSONObject activity = s.data.getJSONObject("prizeActivity");
			if (activity.getIntValue("prizeId") != body.getIntValue("prizeId")) {
				throw new StubServer.Failure(404, "活动不存在");
			}
			JSONObject user = AccountRoutes.user(s, head);
			JSONObject freeUsed = s.data.getJSONObject("prizeFreeUsed");
			if (freeLeft(s, user) > 0) {
				freeUsed.put(user.getString("id"), freeUsed.getIntValue(user.getString("id")) + 1);
			} else if (user.getIntValue("score") >= activity.getIntValue("cost")) {
				user.put("score", user.getIntValue("score") - activity.getIntValue("cost"));
			} else {
				throw new StubServer.Failure(400, "您的金币已不足！");
			}
			JSONObject item = draw(s);
			user.put("score", user.getIntValue("score") + item.getIntValue("gold"));
			JSONObject prize = new JSONObject();
			prize.put("name", item.getString("name"));
			prize.put("tip", item.getString("tip"));
			JSONObject answer = new JSONObject();
			answer.put("winner", item.getIntValue("winner"));
			answer.put("prize", prize);
			answer.put("score", user.getIntValue("score"));
			answer.put("freeChances", freeLeft(s, user));
			return answer;
		});
	}

	/** The account of this session; while no login maps sessions to accounts, the first account. */
	private static int freeLeft(StubServer s, JSONObject user) {
		int used = s.data.getJSONObject("prizeFreeUsed").getIntValue(user.getString("id"));
		return Math.max(0, s.data.getJSONObject("prizeActivity").getIntValue("freeChances") - used);
	}

	/** One item by weight; the n-th draw always gives the same item. */
	private static JSONObject draw(StubServer s) {
		int n = s.data.getIntValue("prizeDrawNo");
		s.data.put("prizeDrawNo", n + 1);
		JSONArray items = s.data.getJSONArray("prizeItems");
		int total = 0;
		for (int i = 0; i < items.size(); i++) {
			total += items.getJSONObject(i).getIntValue("weight");
		}
		int pick = new Random(s.data.getLongValue("prizeSeed") + n).nextInt(total);
		for (int i = 0; ; i++) {
			pick -= items.getJSONObject(i).getIntValue("weight");
			if (pick < 0) {
				return items.getJSONObject(i);
			}
		}
	}
}
