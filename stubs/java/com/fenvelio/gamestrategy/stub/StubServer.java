/*
 * Stand-in for the app's server (not the real one): a small HTTP server on loopback, port taken from
 * IApiUrl.URL_BASE. Requests and answers are encoded with the app's own DataCipher; each request is
 * answered from the data files in stubs/resources/stubdata and from what the request decides.
 */
package com.fenvelio.gamestrategy.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.crypto.DataCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

	/** Encoding settings, the same as the app's R.string.key / need_des. */
	public static final String KEY = "gS7f2kQx";
	public static final String NEED_DES = "Y";

	/** A route answers with the body to send (status 200) or throws {@link Failure}. */
	public interface Route {
		Object handle(StubServer server, JSONObject head, JSONObject body) throws Exception;
	}

	/** Answer with another status and a message. */
	public static class Failure extends RuntimeException {
		final int st;

		public Failure(int st, String msg) {
			super(msg);
			this.st = st;
		}
	}

	private static StubServer instance;

	/** All data files merged: each top-level key of each file. */
	public final JSONObject data = new JSONObject(true);
	/** Decoded requests in arrival order: {path, head, body}. */
	public final List<JSONObject> requests = new ArrayList<JSONObject>();
	final Set<String> sessions = new HashSet<String>();
	/** Who logged in on each session: session id → account id. */
	final Map<String, String> sessionUsers = new HashMap<String, String>();
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final Map<String, HttpHandler> contexts = new LinkedHashMap<String, HttpHandler>();
	private volatile HttpServer server;
	private boolean down;

	/**
	 * Starts the server (or returns the running one). Each Robolectric sandbox loads its own copy of this
	 * class; the copy that starts last asks the one holding the port to stop (path /stop) and takes it over.
	 */
	public static synchronized StubServer start() {
		if (instance == null) {
			instance = new StubServer();
		}
		if (instance.server == null) {
			instance.listen();
		}
		return instance;
	}

	private StubServer() {
		reload();
		rawRoute("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		rawRoute("/stop", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				final HttpServer http = server;
				server = null;
				send(exchange, 200, new byte[0], "text/plain");
				new Thread() {
					@Override
					public void run() {
						http.stop(0);
					}
				}.start();
			}
		});
		rawRoute("/img/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, 200, placeholderPng(), "image/png");
			}
		});
		route("/session", new Route() {
			@Override
			public Object handle(StubServer s, JSONObject head, JSONObject body) {
				return new JSONObject();
			}
		});
		AccountRoutes.register(this);
		GameRoutes.register(this);
		DownloadRoutes.register(this);
		HomeRoutes.register(this);
		PrizeRoutes.register(this);
		ProfileRoutes.register(this);
		ServiceRoutes.register(this);
	}

	private void listen() {
		for (int i = 0; server == null; i++) {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(IApiUrl.URL_BASE).getPort()), 0);
				http.setExecutor(Executors.newCachedThreadPool());
				for (Map.Entry<String, HttpHandler> context : contexts.entrySet()) {
					http.createContext(context.getKey(), context.getValue());
				}
				http.start();
				server = http;
			} catch (BindException e) {
				if (i == 50) {
					throw new IllegalStateException(e);
				}
				try {
					((HttpURLConnection) new URL(IApiUrl.URL_BASE + "/stop").openConnection()).getResponseCode();
					Thread.sleep(100);
				} catch (Exception ignored) {
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Reads the data files again, dropping what earlier requests changed. */
	public synchronized void reload() {
		data.clear();
		requests.clear();
		sessionUsers.clear();
		for (String name : new String[] {"account", "game", "home", "prize", "profile", "service"}) {
			InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name + ".json");
			if (in != null) {
				// urls in the data name the default address; they follow the configured one
				data.putAll(JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)
						.replace("http://127.0.0.1:18080", IApiUrl.URL_BASE)));
			}
		}
	}

	/** While down, every request gets status 503 (the app sees "FAIL"). */
	public void setDown(boolean down) {
		this.down = down;
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** A handler for raw (not encoded) answers under a path prefix, e.g. file downloads. */
	public void rawRoute(String prefix, HttpHandler handler) {
		contexts.put(prefix, handler);
	}

	/** The decoded requests sent to one path. */
	public synchronized List<JSONObject> requests(String path) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject request : requests) {
			if (path.equals(request.getString("path"))) {
				list.add(request);
			}
		}
		return list;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (down) {
			send(exchange, 503, new byte[0], "text/plain");
			return;
		}
		Route route = routes.get(path);
		if (route == null) {
			send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		JSONObject head;
		JSONObject body;
		JSONObject reply = new JSONObject();
		JSONObject replyHead = new JSONObject();
		try {
			String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			JSONObject request = text.isEmpty() ? new JSONObject()
					: JSON.parseObject(DataCipher.decode(text, KEY, NEED_DES));
			head = request.getJSONObject("head") == null ? new JSONObject() : request.getJSONObject("head");
			body = request.getJSONObject("body") == null ? new JSONObject() : request.getJSONObject("body");
			synchronized (this) {
				JSONObject logged = new JSONObject();
				logged.put("path", path);
				logged.put("head", head);
				logged.put("body", body);
				requests.add(logged);
			}
			String session = head.getString("i");
			if ("/session".equals(path)) {
				session = UUID.randomUUID().toString().replace("-", "");
				sessions.add(session);
			} else if (session == null || !sessions.contains(session)) {
				throw new Failure(901, "会话已失效");
			}
			replyHead.put("i", session);
			replyHead.put("tm", head.get("tm"));
			Object answer;
			synchronized (this) {
				answer = route.handle(this, head, body);
			}
			replyHead.put("st", 200);
			reply.put("body", answer);
		} catch (Failure f) {
			replyHead.put("st", f.st);
			replyHead.put("msg", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, new byte[0], "text/plain");
			return;
		}
		reply.put("head", replyHead);
		try {
			Data<Object> encoded = JSON.parseObject(reply.toJSONString(), Data.class);
			byte[] bytes = DataCipher.encode(encoded, KEY, NEED_DES).getBytes(StandardCharsets.UTF_8);
			send(exchange, 200, bytes, "text/plain; charset=UTF-8");
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static byte[] readAll(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A small grey PNG, the stand-in for every image url. */
	static byte[] placeholderPng() {
		return readAll(StubServer.class.getResourceAsStream("/stubdata/placeholder.png"));
	}
}
