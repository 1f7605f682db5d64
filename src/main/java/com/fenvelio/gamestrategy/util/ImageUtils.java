/*
 * Loads web images into ImageViews using a shared cache and two download threads. loadImage shows
 * a cached bitmap at once, or else a default image, and then fetches in the background. The result
 * is cached and posted to the main thread, where it is applied only if the view still waits for
 * that same URL. Every overload ends in that one method.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先显示默认图，后台取回后显示，按地址缓存
 */
public class ImageUtils {

	private static ImageUtils instance;
	/**
	 * LruCache counts entries here, so at most 64 bitmaps are kept regardless of their byte size.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
	private static final ExecutorService loader = Executors.newFixedThreadPool(2);
	/**
	 * Holds the latest URL asked for each view. Weak keys let views be collected, and the map is
	 * synchronized because loader threads and the main thread both use it.
	 */
	private static final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Posts results to the main looper so that views are only touched on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ImageUtils with(Context context) {
		if (instance == null) {
			instance = new ImageUtils();
		}
		return instance;
	}

	public void loadListImage(String url, ImageView imageView, ViewGroup parent, int defaultRes, int corner) {
		loadImage(url, imageView, defaultRes);
	}

	public void loadListImage(String url, ImageView imageView, ViewGroup parent, int defaultRes, int corner,
			boolean fitWidth, boolean circle, int padding) {
		loadImage(url, imageView, defaultRes);
	}

	public void loadImage(String url, ImageView imageView, int defaultRes, float corner) {
		loadImage(url, imageView, defaultRes);
	}

	public void loadCirCleImage(String url, ImageView imageView, int defaultRes) {
		loadImage(url, imageView, defaultRes);
	}

	public void loadImage(final String url, final ImageView imageView, int defaultRes) {
		// Recording the URL first means any newer request for this view, even a cached, null or
		// empty one, outdates a load still running for it.
		pending.put(imageView, url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(defaultRes);
		// A null or empty URL leaves the default image and starts no download.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This guards reused list rows: if a row asked for A and then B, A's late
						// result fails this check and B's image stays.
						if (url.equals(pending.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Any failure returns null, whether a bad URL, a timeout, a status other than 200, or bytes
	 * that do not decode. In that case nothing is cached and the next request retries.
	 */
	private static Bitmap fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			ReleaseUtils.releaseInputstream(in);
			byte[] bytes = out.toByteArray();
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
