package com.fenvelio.gamestrategy.http;

import android.content.Context;

import com.fenvelio.gamestrategy.bean.Data;

/**
 * HTTP 请求栈：返回解码后的应答，失败时为 "FAIL"
 */
public interface HttpStack {

	String get(Context context, String url);

	String post(Context context, String url, Data data);
}
