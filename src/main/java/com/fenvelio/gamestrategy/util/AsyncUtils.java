/*
 * Starts AsyncTasks on the pool shared through TaskInitializer instead of AsyncTask's default
 * serial executor, so several tasks can run at once.
 */
package com.fenvelio.gamestrategy.util;

import android.os.AsyncTask;

import com.fenvelio.gamestrategy.task.TaskInitializer;

/**
 * 在 TaskInitializer 准备的线程池上执行异步任务
 */
public class AsyncUtils {

	@SafeVarargs
	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(TaskInitializer.getExecutor(), params);
	}
}
