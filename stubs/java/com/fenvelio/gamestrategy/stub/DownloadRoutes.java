/*
 * Part of the stand-in server (see StubServer): the routes of this area.
 * /apk/<name> serves the bytes of a made-up APK (apkBytes(name), the same on every run), honouring
 * "Range: bytes=a-b", "bytes=a-" and "bytes=a" with 206 + Content-Range; names starting with "missing"
 * give 404. A HEAD request answers with the Content-Length only. server.data "apkDelayMs" (a test may
 * set it) slows the transfer down to that many ms per 8 KB. URL_DOWN_SUCCESS records each download report
 * in server.data "downSuccessReports".
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class DownloadRoutes {

	/** The served file: 200 KB plus up to 4 KB, both size and bytes derived from the name. */
	public static byte[] apkBytes(String name) {
		byte[] bytes = new byte[200 * 1024 + Math.floorMod(name.hashCode(), 4096)];
		new Random(name.hashCode()).nextBytes(bytes);
		return bytes;
	}

	static void register(final StubServer server) {
		server.rawRoute("/apk/", exchange -> serveApk(server, exchange));
		server.route(IApiUrl.URL_DOWN_SUCCESS, (s, head, body) -> {
			JSONArray reports = s.data.getJSONArray("downSuccessReports");
			if (reports == null) {
				reports = new JSONArray();
				s.data.put("downSuccessReports", reports);
			}
			reports.add(body);
			JSONObject answer = new JSONObject();
			answer.put("count", reports.size());
			return answer;
		});
	}

	private static void serveApk(StubServer server, HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/apk/".length());
		if (name.isEmpty() || name.startsWith("missing")) {
			StubServer.send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		byte[] bytes = apkBytes(name);
		int from = 0;
		int to = bytes.length - 1;
		int code = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] parts = range.substring("bytes=".length()).split("-", -1);
			from = Integer.parseInt(parts[0].trim());
			if (parts.length > 1 && !parts[1].trim().isEmpty()) {
				to = Math.min(to, Integer.parseInt(parts[1].trim()));
			}
			if (from > to) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
				StubServer.send(exchange, 416, new byte[0], "text/plain");
				return;
			}
			code = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
		}
		int length = to - from + 1;
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
			exchange.sendResponseHeaders(code, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(code, length);
		int delay = server.data.getIntValue("apkDelayMs");
		OutputStream out = exchange.getResponseBody();
		try {
			for (int pos = from; pos <= to; pos += 8192) {
				out.write(bytes, pos, Math.min(8192, to + 1 - pos));
				if (delay > 0) {
					out.flush();
					Thread.sleep(delay);
				}
			}
			out.close();
		} catch (IOException | InterruptedException e) {
			// the app closed the connection (paused or deleted)
			exchange.close();
		}
	}
}
