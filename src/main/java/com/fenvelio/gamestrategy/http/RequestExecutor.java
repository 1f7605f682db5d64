package com.fenvelio.gamestrategy.http;

import android.content.Context;

import com.fenvelio.gamestrategy.bean.Data;

/**
 * 选择请求栈并发送请求
 */
public class RequestExecutor {

	private static final HttpStack stack = new HurlStack();

	public static String post(Context context, String url, Data data) {
		return stack.post(context, url, data);
	}
}
