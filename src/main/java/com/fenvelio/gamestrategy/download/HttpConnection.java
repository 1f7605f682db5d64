package com.fenvelio.gamestrategy.download;

import java.util.HashMap;

/**
 * 一次下载请求：地址、请求头和可选的报文体（有报文体时以 POST 发送）
 */
public class HttpConnection {

	private final String url;

	private HashMap<String, String> headers = new HashMap<String, String>();

	private byte[] body;

	public HttpConnection(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** 复制一份任务的请求头，之后加的头（如 Range）不改动任务本身 */
	public void setHeaders(HashMap<String, String> headers) {
		this.headers = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);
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
