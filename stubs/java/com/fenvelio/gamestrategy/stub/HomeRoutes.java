/*
 * Part of the stand-in server (see StubServer): the home screen (banners by rank, gift packs, guides),
 * gift codes handed out from each pack's pool ("homeCodes"), message acknowledgements and article pages.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;

class HomeRoutes {

	static void register(StubServer server) {
		// {} -> {banners (by rank), packs, guides}
		server.route(IApiUrl.URL_HOME, (s, head, body) -> {
			JSONArray banners = (JSONArray) s.data.getJSONArray("homeBanners").clone();
			banners.sort(Comparator.comparingInt(b -> ((JSONObject) b).getIntValue("rank")));
			JSONObject answer = new JSONObject();
			answer.put("banners", banners);
			answer.put("packs", s.data.get("homePacks"));
			answer.put("guides", s.data.get("homeGuides"));
			return answer;
		});
		// {packId, type (0 get, 1 wash)} -> {code, status, remainnum}
		server.route(IApiUrl.URL_GIFT_CODE, (s, head, body) -> giftCode(s, body.getString("packId"),
				body.getIntValue("type")));
		// {msgId, status} -> the same, kept in "homeMessageAcks"
		server.route(IApiUrl.URL_MESSAGE_ACK, (s, head, body) -> {
			s.data.getJSONArray("homeMessageAcks").add(body);
			return body;
		});
		// GET /article/<name>: a text of "homeArticles"
		server.rawRoute("/article/", exchange -> {
			String text = server.data.getJSONObject("homeArticles")
					.getString(exchange.getRequestURI().getPath().substring(9));
			StubServer.send(exchange, text == null ? 404 : 200,
					text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
		});
	}

	/** Get (status 4): the pool's next code, the pack becomes 1 (got). Wash: the codes given out, in turn. */
	private static JSONObject giftCode(StubServer s, String packId, int type) {
		JSONObject pack = null;
		for (Object o : s.data.getJSONArray("homePacks")) {
			if (((JSONObject) o).getString("id").equals(packId)) {
				pack = (JSONObject) o;
			}
		}
		int status = pack == null ? 2 : pack.getIntValue("status");
		if (status == 2) {
			throw new StubServer.Failure(400, "礼包已结束");
		} else if (status == 1) {
			throw new StubServer.Failure(400, "您已领取过该礼包");
		}
		JSONObject pool = s.data.getJSONObject("homeCodes").getJSONObject(packId);
		JSONArray used = pool.getJSONArray("used");
		String code;
		if (type == 1 || status == 3) {
			if (used.isEmpty()) {
				throw new StubServer.Failure(400, "暂无可淘的号");
			}
			int next = pool.getIntValue("washIndex");
			code = used.getString(next % used.size());
			pool.put("washIndex", next + 1);
		} else if (pool.getJSONArray("codes").isEmpty()) {
			pack.put("status", 3);
			throw new StubServer.Failure(400, "礼包已领完，可以淘号");
		} else {
			code = (String) pool.getJSONArray("codes").remove(0);
			used.add(code);
			pack.put("remainnum", pack.getIntValue("remainnum") - 1);
			pack.put("status", 1);
		}
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("status", pack.getIntValue("status"));
		answer.put("remainnum", pack.getIntValue("remainnum"));
		return answer;
	}
}
