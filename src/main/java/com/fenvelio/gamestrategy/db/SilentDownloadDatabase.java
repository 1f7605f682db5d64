package com.fenvelio.gamestrategy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvelio.gamestrategy.download.silent.DownloadTask;

import java.util.ArrayList;

/**
 * 静默下载任务库
 */
public class SilentDownloadDatabase extends SQLiteOpenHelper {

	private static SilentDownloadDatabase instance;

	private SilentDownloadDatabase(Context context) {
		super(context, "silent_download.db", null, 1);
	}

	public static void init(Context context) {
		instance = new SilentDownloadDatabase(context);
	}

	public static SilentDownloadDatabase getInstance(Context context) {
		if (instance == null) {
			init(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tasks (id TEXT PRIMARY KEY, url TEXT, file_name TEXT, path TEXT,"
				+ " downloaded_size INTEGER, total_size INTEGER, state INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 未完成（state 不为 1）的任务，按加入顺序，列序同建表 */
	public synchronized ArrayList<DownloadTask> getTasks() {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		Cursor c = getReadableDatabase().rawQuery("SELECT * FROM tasks WHERE state <> ? ORDER BY rowid", new String[] {"1"});
		while (c.moveToNext()) {
			DownloadTask task = new DownloadTask(c.getString(0), c.getString(1), c.getString(2));
			task.setPath(c.getString(3));
			task.setDownloadedSize(c.getInt(4));
			task.setTotalSize(c.getInt(5));
			task.setState(c.getInt(6));
			tasks.add(task);
		}
		c.close();
		return tasks;
	}

	/** 保存任务（已有则更新） */
	public synchronized void saveTask(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("id", task.getId());
		values.put("url", task.getUrl());
		values.put("file_name", task.getFileName());
		values.put("path", task.getPath());
		values.put("downloaded_size", task.getDownloadedSize());
		values.put("total_size", task.getTotalSize());
		values.put("state", task.getState());
		SQLiteDatabase db = getWritableDatabase();
		if (db.update("tasks", values, "id = ?", new String[] {task.getId()}) == 0) {
			db.insert("tasks", null, values);
		}
	}
}
