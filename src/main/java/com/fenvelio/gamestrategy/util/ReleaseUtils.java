/*
 * Closes streams and other Closeables, ignoring null and printing, rather than throwing, any
 * IOException from close.
 */
package com.fenvelio.gamestrategy.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源释放
 */
public class ReleaseUtils {

	public static void releaseInputstream(InputStream inputStream) {
		release(inputStream);
	}

	public static void release(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
