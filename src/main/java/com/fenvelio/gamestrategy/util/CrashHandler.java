/*
 * Records every uncaught exception to a file before letting the crash continue as usual. init must
 * run first. It remembers the handler that was installed and puts this singleton in its place.
 * uncaughtException then writes the stack trace under files/crash and passes the same exception
 * on.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃处理：未捕获异常的堆栈写入 files/crash 下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	/** 崩溃日志目录（CrashDirInitializer 启动时建好） */
	static File getCrashDir(Context context) {
		return new File(context.getFilesDir(), "crash");
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 原处理器不取崩溃处理器（再次初始化时的自己、测试中别的类加载器里的），免得互相转交
		if (current == null || !current.getClass().getName().equals(getClass().getName())) {
			defaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The millisecond timestamp keeps file names distinct between crashes. If the folder is
		// missing, the writer fails, the error is printed, and forwarding still happens.
		File file = new File(getCrashDir(context), "crash-" + System.currentTimeMillis() + ".log");
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			ex.printStackTrace(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no earlier handler, the trace is only printed.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			ex.printStackTrace();
		}
	}
}
