/*
 * Part of the stand-in server (see StubServer): the routes of this area.
 * Game detail by gid, like/dislike counting, and the page behind a game's play url (H5 game).
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.nio.charset.StandardCharsets;

class GameRoutes {

	static void register(StubServer server) {
		// body {gid} -> the game's detail (data "gameInfos"[gid])
		server.route(IApiUrl.URL_GAME_INFO, (s, head, body) -> game(s, body.getString("gid")));
		// body {gid, type (1 = game), remark ("0" like, "1" dislike), ...} -> {likes, dislikes} after counting
		server.route(IApiUrl.URL_LIKE_GAME, (s, head, body) -> {
			if (body.getIntValue("type") != 1) {
				throw new StubServer.Failure(400, "不支持的评价对象");
			}
			JSONObject game = game(s, body.getString("gid"));
			String key = "0".equals(body.getString("remark")) ? "likes" : "dislikes";
			game.put(key, game.getIntValue(key) + 1);
			JSONObject answer = new JSONObject();
			answer.put("likes", game.getIntValue("likes"));
			answer.put("dislikes", game.getIntValue("dislikes"));
			return answer;
		});
		// GET /play/<gid>: a small page standing in for the H5 game
		server.rawRoute("/play/", exchange -> {
			String gid = exchange.getRequestURI().getPath().substring("/play/".length());
			JSONObject game = server.data.getJSONObject("gameInfos").getJSONObject(gid);
			if (game == null) {
				StubServer.send(exchange, 404, new byte[0], "text/plain");
				return;
			}
			String page = "<html><head><title>" + game.getString("appName") + "</title></head><body>"
					+ game.getString("appName") + "</body></html>";
			StubServer.send(exchange, 200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
		});
	}

	private static JSONObject game(StubServer server, String gid) {
		JSONObject game = server.data.getJSONObject("gameInfos").getJSONObject(gid);
		if (game == null) {
			throw new StubServer.Failure(404, "游戏不存在");
		}
		return game;
	}
}
