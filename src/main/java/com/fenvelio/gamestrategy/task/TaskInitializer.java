/*
 * Holds the single thread pool shared by the app's background work.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 准备请求任务共用的线程池
 */
public class TaskInitializer {

	private static Executor executor;

	public static synchronized void init(Context context) {
		if (executor == null) {
			// Repeated calls keep the first pool of four threads.
			executor = Executors.newFixedThreadPool(4);
		}
	}

	public static synchronized Executor getExecutor() {
		// Before init runs, callers fall back to AsyncTask's pool, so work submitted early still
		// runs.
		return executor != null ? executor : AsyncTask.THREAD_POOL_EXECUTOR;
	}
}
