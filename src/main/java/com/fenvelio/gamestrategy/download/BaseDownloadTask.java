package com.fenvelio.gamestrategy.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 下载任务基类：按 connection 打开连接（有报文体时为 POST），读写数据，结束时断开
 */
public abstract class BaseDownloadTask {

	protected HttpConnection connection;

	protected HttpURLConnection urlConnection;

	/** 0 连接中，1 已连接，2 完成 */
	protected int state;

	/** 没有报文体时立即读应答码，不是 2xx 抛 DownloadException；有报文体时由 sendBody 发出后再读应答 */
	protected void connect() throws DownloadException, IOException {
		byte[] body = connection.getBody();
		urlConnection = (HttpURLConnection) new URL(connection.getUrl()).openConnection();
		urlConnection.setConnectTimeout(30000);
		urlConnection.setReadTimeout(30000);
		for (Map.Entry<String, String> header : connection.getHeaders().entrySet()) {
			urlConnection.setRequestProperty(header.getKey(), header.getValue());
		}
		if (body != null && body.length > 0) {
			urlConnection.setDoOutput(true);
			urlConnection.connect();
		} else if (urlConnection.getResponseCode() / 100 != 2) {
			throw new DownloadException(connection.getUrl() + " 应答 " + urlConnection.getResponseCode());
		}
	}

	protected InputStream openStream() throws IOException {
		return urlConnection.getInputStream();
	}

	/** 读完整个流 */
	protected byte[] transfer(InputStream stream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[10240];
		try (InputStream in = stream) {
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
		}
		return out.toByteArray();
	}

	protected void sendBody(byte[] body) throws IOException {
		try (OutputStream out = urlConnection.getOutputStream()) {
			out.write(body);
		}
	}

	protected void finish() {
		if (urlConnection != null) {
			urlConnection.disconnect();
		}
	}
}
