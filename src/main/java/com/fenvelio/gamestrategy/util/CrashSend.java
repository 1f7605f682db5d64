/*
 * Uploads saved crash logs on the shared pool, one post per file, and deletes each file the server
 * accepted. Files that fail stay for the next call.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.http.RequestExecutor;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.task.TaskInitializer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台上传保存的崩溃日志 {fileName, log}，服务器已接收的删除
 */
public class CrashSend {

	private final Context context;

	public CrashSend(Context context) {
		this.context = context;
	}

	public void sendCrashlogs() {
		// The folder is listed on the calling thread, while reading and posting happen on the
		// pool.
		final File[] files = CrashHandler.getCrashDir(context).listFiles();
		TaskInitializer.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				for (File file : files) {
					try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
						// The whole file is read into memory at once, with its length cast to int.
						byte[] bytes = new byte[(int) file.length()];
						in.readFully(bytes);
						Map<String, Object> body = new HashMap<String, Object>();
						body.put("fileName", file.getName());
						body.put("log", new String(bytes, "UTF-8"));
						String answer = RequestExecutor.post(context, IApiUrl.URL_BASE + IApiUrl.URL_CRASH,
								new Data<Map<String, Object>>(body));
						// A file is deleted only when the post did not return FAIL and isOk
						// accepts the parsed reply.
						if (!"FAIL".equals(answer) && BaseTask.isOk(JSON.parseObject(answer, Data.class))) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
