/*
 * SQLite store for download tasks, one row per task. save serializes each task's blocks into one
 * text column and writes the row as an update first, or an insert if nothing was updated. queryAll
 * rebuilds the tasks in insertion order, reading columns by position. init must be called before
 * getInstance returns anything other than null. The public methods are synchronized on the one
 * instance.
 */
package com.fenvelio.gamestrategy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvelio.gamestrategy.download.DownloadBlock;
import com.fenvelio.gamestrategy.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务库：每个任务一行，各段记为 "start,size,downloaded,status;"
 */
public class DownloadDatabase extends SQLiteOpenHelper {

	private static DownloadDatabase instance;

	private DownloadDatabase(Context context) {
		super(context, "download.db", null, 1);
	}

	public static void init(Context context) {
		// Calling this again replaces the instance and drops the old helper.
		instance = new DownloadDatabase(context);
	}

	public static DownloadDatabase getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE downloads (uuid TEXT PRIMARY KEY, url TEXT, save_path TEXT, file_name TEXT, type INTEGER,"
				+ " app_name TEXT, package_name TEXT, resumable INTEGER, total_size INTEGER, completed INTEGER, blocks TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 保存任务及其各段（已有则更新，保持先后顺序） */
	public synchronized void save(DownloadInfo info) {
		if (info == null) {
			return; // 已删除任务的迟到状态
		}
		// Example: two blocks of 500 bytes give "0,500,200,3;500,500,500,4;".
		StringBuilder blocks = new StringBuilder();
		for (DownloadBlock b : info.getBlocks()) {
			blocks.append(b.getStart()).append(',').append(b.getSize()).append(',').append(b.getDownloaded())
					.append(',').append(b.getStatus()).append(';');
		}
		ContentValues values = new ContentValues();
		values.put("uuid", info.getUuid());
		values.put("url", info.getUrl());
		values.put("save_path", info.getSavePath());
		values.put("file_name", info.getFileName());
		values.put("type", info.getType());
		values.put("app_name", info.getAppName());
		values.put("package_name", info.getPackageName());
		values.put("resumable", info.isResumable());
		values.put("total_size", info.getTotalSize());
		// A boolean is stored as 1 or 0. Status 6 also counts as completed, even when the flag is
		// false.
		values.put("completed", info.isCompleted() || info.getStatus() == 6);
		values.put("blocks", blocks.toString());
		SQLiteDatabase db = getWritableDatabase();
		// Updating first keeps an existing row's rowid, so the order of tasks is kept. Only a new
		// uuid is inserted.
		if (db.update("downloads", values, "uuid = ?", new String[] {info.getUuid()}) == 0) {
			db.insert("downloads", null, values);
		}
	}

	public synchronized void delete(DownloadInfo info) {
		getWritableDatabase().delete("downloads", "uuid = ?", new String[] {info.getUuid()});
	}

	/** 全部任务（列序同建表）：已完成的状态为 6，其余为暂停（5） */
	public synchronized List<DownloadInfo> queryAll() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		// Rows are read by column index, so the SELECT * order must match the CREATE TABLE order.
		Cursor c = getReadableDatabase().rawQuery("SELECT * FROM downloads ORDER BY rowid", null);
		while (c.moveToNext()) {
			DownloadInfo info = new DownloadInfo(c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
					c.getString(5), c.getString(6), c.getInt(7) == 1);
			info.setUuid(c.getString(0));
			info.setTotalSize(c.getInt(8));
			for (String block : c.getString(10).split(";")) {
				// Skips the empty piece after the final ';'.
				if (!block.isEmpty()) {
					String[] f = block.split(",");
					DownloadBlock b = new DownloadBlock(info, Long.parseLong(f[0]), Long.parseLong(f[1]));
					b.setDownloaded(Long.parseLong(f[2]));
					b.setStatus(Integer.parseInt(f[3]));
					info.getBlocks().add(b);
				}
			}
			info.setCompleted(c.getInt(9) == 1);
			// Anything not completed is restored as 5, so no task resumes by itself after a
			// restart.
			info.setStatus(c.getInt(9) == 1 ? 6 : 5);
			list.add(info);
		}
		c.close();
		return list;
	}
}
