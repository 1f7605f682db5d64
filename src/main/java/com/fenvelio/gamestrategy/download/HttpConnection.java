package com.fenvelio.gamestrategy.download;

import java.util.HashMap;

/**
 * 一次下载请求：地址、请求头和可选的报文体
 */
public class HttpConnection {

	private final String url;

	private final HashMap<String, String> headers = new HashMap<String, String>();

	private byte[] body;

	public HttpConnection(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** 复制任务的请求头（可为 null），之后加的头不改动任务本身 */
	public void setHeaders(HashMap<String, String> headers) {
		if (headers != null) {
			this.headers.putAll(headers);
		}
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
}
