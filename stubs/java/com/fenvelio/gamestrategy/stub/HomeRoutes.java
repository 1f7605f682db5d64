/*
 * Part of the stand-in server (see StubServer): the routes of this area — the home screen (banners by
 * rank, gift packs, guides), gift codes handed out from each pack's pool, message acknowledgements, and
 * the article pages that banners and guides open.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;

class HomeRoutes {

	static void register(StubServer server) {
		// {} -> {banners (sorted by rank), packs (without their code pools), guides}
		server.route(IApiUrl.URL_HOME, (s, head, body) -> {
			JSONArray banners = (JSONArray) s.data.getJSONArray("homeBanners").clone();
			banners.sort(Comparator.comparingInt(b -> ((JSONObject) b).getIntValue("rank")));
			JSONArray packs = new JSONArray();
			for (Object o : s.data.getJSONArray("homePacks")) {
				JSONObject pack = (JSONObject) ((JSONObject) o).clone();
				pack.remove("codes");
				pack.remove("usedCodes");
				pack.remove("washIndex");
				packs.add(pack);
			}
			JSONObject answer = new JSONObject();
			answer.put("banners", banners);
			answer.put("packs", packs);
			answer.put("guides", s.data.getJSONArray("homeGuides"));
			return answer;
		});
		// {packId, type (0 get, 1 wash)} -> {code, status, remainnum}
		server.route(IApiUrl.URL_GIFT_CODE, (s, head, body) -> giftCode(s, body.getString("packId"),
				body.getIntValue("type")));
		// {msgId, status} -> {msgId, status}; recorded in "homeMessageAcks"
		server.route(IApiUrl.URL_MESSAGE_ACK, (s, head, body) -> {
			if (body.getString("msgId") == null || body.getString("msgId").isEmpty()) {
				throw new StubServer.Failure(400, "消息编号为空");
			}
			JSONObject ack = new JSONObject();
			ack.put("msgId", body.getString("msgId"));
			ack.put("status", body.getString("status"));
			s.data.getJSONArray("homeMessageAcks").add(ack);
			return ack;
		});
		// GET /article/<name>: the page of a banner or guide ("homeArticles"), unknown pages 404
		server.rawRoute("/article/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/article/".length());
			String text = server.data.getJSONObject("homeArticles").getString(name);
			if (text == null) {
				StubServer.send(exchange, 404, new byte[0], "text/plain");
				return;
			}
			String html = "<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>";
			StubServer.send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
		});
	}

	/**
	 * Get (status 4): takes the next code of the pool, remainnum - 1, the pack becomes 1 (got); an empty
	 * pool turns it to 3 (wash). Wash (status 3 or type 1): one of the codes handed out before, in turn.
	 */
	private static JSONObject giftCode(StubServer s, String packId, int type) {
		JSONObject pack = null;
		for (Object o : s.data.getJSONArray("homePacks")) {
			if (((JSONObject) o).getString("id").equals(packId)) {
				pack = (JSONObject) o;
			}
		}
		if (pack == null) {
			throw new StubServer.Failure(404, "礼包不存在");
		}
		int status = pack.getIntValue("status");
		JSONArray codes = pack.getJSONArray("codes");
		JSONArray used = pack.getJSONArray("usedCodes");
		String code;
		if (status == 2) {
			throw new StubServer.Failure(400, "礼包已结束");
		} else if (type == 1 || status == 3) {
			if (used.isEmpty()) {
				throw new StubServer.Failure(400, "暂无可淘的号");
			}
			int next = pack.getIntValue("washIndex");
			code = used.getString(next % used.size());
			pack.put("washIndex", next + 1);
		} else if (status == 1) {
			throw new StubServer.Failure(400, "您已领取过该礼包");
		} else if (codes.isEmpty()) {
			pack.put("status", 3);
			throw new StubServer.Failure(400, "礼包已领完，可以淘号");
		} else {
			code = codes.getString(0);
			codes.remove(0);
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
