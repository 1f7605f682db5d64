/*
 * Part of the stand-in server (see StubServer), downloads: /apk/<name> serves made-up APK bytes, honouring
 * Range with 206; "missing…" names give 404; HEAD gives the length. data "apkDelayMs" waits before each 8 KB.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class DownloadRoutes {

	/** The served file: 200 KB plus up to 4 KB, derived from the name. */
	public static byte[] apkBytes(String name) {
		byte[] bytes = new byte[200 * 1024 + Math.floorMod(name.hashCode(), 4096)];
		new Random(name.hashCode()).nextBytes(bytes);
		return bytes;
	}

	static void register(StubServer server) {
		server.rawRoute("/apk/", exchange -> serveApk(server, exchange));
		server.route(IApiUrl.URL_DOWN_SUCCESS, (s, head, body) -> new JSONObject());
	}

	private static void serveApk(StubServer server, HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(5);
		if (name.startsWith("missing")) {
			StubServer.send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		byte[] bytes = apkBytes(name);
		int from = 0;
		int to = bytes.length - 1;
		int code = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null) {
			String[] parts = range.substring(6).split("-");
			from = Integer.parseInt(parts[0]);
			if (parts.length > 1) {
				to = Math.min(to, Integer.parseInt(parts[1]));
			}
			code = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
		}
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
			exchange.sendResponseHeaders(code, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(code, to - from + 1);
		try (OutputStream out = exchange.getResponseBody()) {
			for (int pos = from; pos <= to; pos += 8192) {
				Thread.sleep(server.data.getIntValue("apkDelayMs"));
				out.write(bytes, pos, Math.min(8192, to + 1 - pos));
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			exchange.close(); // the app stopped (paused or deleted)
		}
	}
}
