package com.fenvelio.gamestrategy.http;

import android.annotation.TargetApi;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.crypto.DataCipher;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An {@link HttpStack} based on {@link HttpURLConnection}.
 */
@TargetApi(9)
public class HurlStack implements HttpStack {
	private final static boolean debug = GlobalApplication.isDebug;

	@Override
	public String get(Context context, String url) {
		String response = "FAIL";
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = HttpUtils.openConnection(new URL(url));
			urlConnection.setUseCaches(true);
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			int responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String res = HttpUtils.readStream(urlConnection.getInputStream());
				response = DataCipher.decode(res, context.getString(R.string.key), context.getResources().getString(R.string.need_des));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}

	@Override
	public String post(Context context, String url, Data data) {
		String response = "FAIL";
		HttpURLConnection urlConnection = null;
		PrintWriter writer = null;
		try {
			HttpUtils.fillHead(context, url, data, true);
			urlConnection = HttpUtils.openConnection(new URL(url));
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "plain/text; charset=UTF-8");
			urlConnection.setRequestProperty("pkg", context.getPackageName());
			String versionCode = MobileDeviceUtil.getInstance(
					context.getApplicationContext()).getVersonCode();
			urlConnection.setRequestProperty("versionCode", versionCode);
			writer = new PrintWriter(urlConnection.getOutputStream());
			String encodeTxt = DataCipher.encode(data, context.getResources().getString(R.string.key),
					context.getResources().getString(R.string.need_des));
			writer.print(encodeTxt);
			writer.flush();
			writer.close();

			if (debug) {
				BDebug.w("HttpUtils", "发送POST请求的URL  " + url);
			}
			if (debug) {
				BDebug.w("HttpUtils", "发送POST请求的JSON   " + JSON.toJSONString(data));
			}
			int responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String res = HttpUtils.readStream(urlConnection.getInputStream());
				response = DataCipher.decode(res, context.getString(R.string.key), context.getResources().getString(R.string.need_des));
			}
			if (debug) {
				BDebug.w("HttpUtils", "responseCode:     " + responseCode);
				BDebug.w("HttpUtils", "发返回结果       " + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}
}
