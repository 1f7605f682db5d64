package com.fenvelio.gamestrategy.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃处理：未捕获的异常（时间 + 堆栈）写入 files/crash 下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/** 崩溃日志目录 */
	static File getCrashDir(Context context) {
		return new File(context.getFilesDir(), "crash");
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 再次初始化时不把自己当作原处理器
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrash(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			ex.printStackTrace();
		}
	}

	/** 写一个崩溃文件 */
	private void saveCrash(Throwable ex) {
		StringWriter text = new StringWriter();
		PrintWriter printer = new PrintWriter(text);
		printer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ex.printStackTrace(printer);
		printer.close();
		FileOutputStream out = null;
		try {
			File file = new File(getCrashDir(context), "crash-" + System.currentTimeMillis() + ".log");
			FileUtil.createNewFileAndParentDir(file);
			out = new FileOutputStream(file);
			out.write(text.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			ReleaseUtils.release(out);
		}
	}
}
