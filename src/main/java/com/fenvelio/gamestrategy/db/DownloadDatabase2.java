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
public class DownloadDatabase2 extends SQLiteOpenHelper {

	private static DownloadDatabase2 instance;

	private DownloadDatabase2(Context context) {
		super(context, "silent_download.db", null, 1);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new DownloadDatabase2(context);
		}
	}

	public static DownloadDatabase2 getInstance(Context context) {
		init(context);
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

	/** 未完成（state 不为 1）的任务，按加入顺序 */
	public synchronized ArrayList<DownloadTask> getTasks() {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		Cursor cursor = getReadableDatabase().query("tasks", null, "state <> ?", new String[] {"1"}, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				DownloadTask task = new DownloadTask(cursor.getString(cursor.getColumnIndexOrThrow("id")),
						cursor.getString(cursor.getColumnIndexOrThrow("url")),
						cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
				task.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
				task.setDownloadedSize(cursor.getInt(cursor.getColumnIndexOrThrow("downloaded_size")));
				task.setTotalSize(cursor.getInt(cursor.getColumnIndexOrThrow("total_size")));
				task.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
				tasks.add(task);
			}
		} finally {
			cursor.close();
		}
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
