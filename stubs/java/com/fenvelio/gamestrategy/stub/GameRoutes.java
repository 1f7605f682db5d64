/*
 * Part of the stand-in server (see StubServer): game detail by gid and like/dislike counting.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

class GameRoutes {

	static void register(StubServer server) {
		// {gid} -> gameInfos[gid]
		server.route(IApiUrl.URL_GAME_INFO, (s, head, body) -> game(s, body));
		// {gid, remark ("0" like, "1" dislike), type 1 = game, ...} -> {likes, dislikes} after counting
		server.route(IApiUrl.URL_LIKE_GAME, (s, head, body) -> {
			JSONObject game = game(s, body);
			String key = "0".equals(body.getString("remark")) ? "likes" : "dislikes";
			game.put(key, game.getIntValue(key) + 1);
			return new JSONObject().fluentPut("likes", game.get("likes")).fluentPut("dislikes", game.get("dislikes"));
		});
	}

	private static JSONObject game(StubServer server, JSONObject body) {
		JSONObject game = server.data.getJSONObject("gameInfos").getJSONObject(body.getString("gid"));
		if (game == null) {
			throw new StubServer.Failure(404, "游戏不存在");
		}
		return game;
	}
}
