/*
 * Downloads one HTTP request into memory on the calling thread: run connects, sends the request
 * body if one is set, and reads the response only for a 2xx code. state is 0 before connecting, 1
 * once connected and 2 after a clean exchange, and every path ends in finish.
 */
package com.fenvelio.gamestrategy.download;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;

public class ByteDownloadTask extends BaseDownloadTask implements Serializable {

	protected ByteDownloadTask(HttpConnection connection) {
		this.connection = connection;
	}

	private byte[] readBody() throws IOException {
		return transfer(openStream());
	}

	public void run() {
		this.state = 0;
		try {
			this.connect();
		} catch (DownloadException e1) {
			e1.printStackTrace();
			this.finish();
			return;
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			this.finish();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			this.finish();
			return;
		}

		this.state = 1;
		try {
			if (connection.getBody() != null && connection.getBody().length > 0) {
				sendBody(connection.getBody());
			}
			// Integer division keeps any 2xx code, e.g. 206 / 100 = 2, while 304 gives 3 and skips
			// the read.
			if (urlConnection.getResponseCode() / 100 == 2) {
				readBody();
			}
			this.state = 2;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			this.finish();
		}
	}
}
