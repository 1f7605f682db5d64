/*
 * Part of the stand-in server (see StubServer): the routes of this area — the background services'
 * requests (installed-game check, parameter config, update, messages), crash uploads and the rule pages.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.nio.charset.StandardCharsets;

class ServiceRoutes {

	static void register(StubServer server) {
		// 上架的游戏（pkg + gid），App 与本机已安装的包比对
		server.route(IApiUrl.URL_CHECK_GAMES, (s, head, body) -> {
			JSONObject answer = new JSONObject();
			answer.put("games", s.data.getJSONArray("serviceGames"));
			return answer;
		});
		server.route(IApiUrl.URL_PARAMETER_CONFIG, (s, head, body) -> s.data.getJSONObject("serviceConfig"));
		// 请求的 versionCode 不低于最新版本时，答复无需升级（updatetype "0"）
		server.route(IApiUrl.URL_UPDATE, (s, head, body) -> {
			JSONObject update = s.data.getJSONObject("serviceUpdate");
			int current = body.getIntValue("versionCode");
			JSONObject answer = new JSONObject();
			answer.put("currentVersion", String.valueOf(current));
			if (current >= update.getIntValue("updateVersion")) {
				answer.put("updatetype", "0");
			} else {
				answer.putAll(update);
			}
			return answer;
		});
		server.route(IApiUrl.URL_MESSAGES, (s, head, body) -> {
			JSONObject answer = new JSONObject();
			answer.put("messages", s.data.getJSONArray("serviceMessages"));
			return answer;
		});
		// 崩溃日志：有内容的记入 serviceCrashes，空日志拒收
		server.route(IApiUrl.URL_CRASH, (s, head, body) -> {
			if (body.getString("log") == null || body.getString("log").isEmpty()) {
				throw new StubServer.Failure(400, "日志为空");
			}
			s.data.getJSONArray("serviceCrashes").add(body);
			return new JSONObject();
		});
		// 规则页（金币/经验说明），未知页面 404
		server.rawRoute("/page/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/page/".length());
			String page = server.data.getJSONObject("servicePages").getString(name);
			if (page == null) {
				StubServer.send(exchange, 404, new byte[0], "text/plain");
			} else {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>"
						+ page + "</h1></body></html>";
				StubServer.send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
			}
		});
	}
}
