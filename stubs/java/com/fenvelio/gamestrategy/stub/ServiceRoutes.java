/*
 * Part of the stand-in server (see StubServer): the background services' requests, crash uploads, rule pages.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

class ServiceRoutes {

	static void register(StubServer server) {
		// {} -> {games: [{pkg, gid}]}: serviceGames and the packages of every game in gameInfos
		server.route(IApiUrl.URL_CHECK_GAMES, (s, head, body) -> {
			JSONArray games = new JSONArray();
			games.addAll(s.data.getJSONArray("serviceGames"));
			for (String gid : s.data.getJSONObject("gameInfos").keySet()) {
				JSONObject info = s.data.getJSONObject("gameInfos").getJSONObject(gid);
				for (Object pkg : info.getJSONArray("pkgs")) {
					JSONObject game = new JSONObject();
					game.put("pkg", ((JSONObject) pkg).getString("pkg"));
					game.put("gid", gid);
					games.add(game);
				}
			}
			return Collections.singletonMap("games", games);
		});
		server.route(IApiUrl.URL_PARAMETER_CONFIG, (s, head, body) -> s.data.getJSONObject("serviceConfig"));
		// {versionCode} -> serviceUpdate when it is newer, else {updatetype: "0"}
		server.route(IApiUrl.URL_UPDATE, (s, head, body) -> {
			JSONObject update = s.data.getJSONObject("serviceUpdate");
			boolean newer = body.getIntValue("versionCode") < update.getIntValue("updateVersion");
			return newer ? update : Collections.singletonMap("updatetype", "0");
		});
		server.route(IApiUrl.URL_MESSAGES,
				(s, head, body) -> Collections.singletonMap("messages", s.data.getJSONArray("serviceMessages")));
		// {fileName, log} -> {}: kept in serviceCrashes; an empty log is refused
		server.route(IApiUrl.URL_CRASH, (s, head, body) -> {
			if (body.getString("log") == null || body.getString("log").isEmpty()) {
				throw new StubServer.Failure(400, "日志为空");
			}
			s.data.getJSONArray("serviceCrashes").add(body);
			return new JSONObject();
		});
		// GET /page/<name>: a rule page from servicePages, unknown pages 404
		server.rawRoute("/page/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/page/".length());
			String page = server.data.getJSONObject("servicePages").getString(name);
			if (page == null) {
				StubServer.send(exchange, 404, new byte[0], "text/plain");
			} else {
				String html = "<meta charset=\"utf-8\"><h1>" + page + "</h1>";
				StubServer.send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
			}
		});
	}
}
