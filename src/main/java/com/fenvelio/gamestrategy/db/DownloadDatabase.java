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
 * 下载任务库：任务表 downloads 与分段表 blocks（按任务 uuid 关联）
 */
public class DownloadDatabase extends SQLiteOpenHelper {

	private static DownloadDatabase instance;

	private DownloadDatabase(Context context) {
		super(context, "download.db", null, 1);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new DownloadDatabase(context);
		}
	}

	public static DownloadDatabase getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE downloads (uuid TEXT PRIMARY KEY, url TEXT, save_path TEXT, file_name TEXT,"
				+ " type INTEGER, app_name TEXT, package_name TEXT, resumable INTEGER, total_size INTEGER,"
				+ " completed INTEGER)");
		db.execSQL("CREATE TABLE blocks (uuid TEXT, start INTEGER, size INTEGER, downloaded INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 保存任务及其各段（已有则覆盖） */
	public synchronized void save(DownloadInfo info) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("uuid", info.getUuid());
			values.put("url", info.getUrl());
			values.put("save_path", info.getSavePath());
			values.put("file_name", info.getFileName());
			values.put("type", info.getType());
			values.put("app_name", info.getAppName());
			values.put("package_name", info.getPackageName());
			values.put("resumable", info.isResumable() ? 1 : 0);
			values.put("total_size", info.getTotalSize());
			values.put("completed", info.isCompleted() || info.getStatus() == 6 ? 1 : 0);
			String[] args = new String[] {info.getUuid()};
			// 先更新，没有再插入，保持任务的先后顺序
			if (db.update("downloads", values, "uuid = ?", args) == 0) {
				db.insert("downloads", null, values);
			}
			db.delete("blocks", "uuid = ?", args);
			for (DownloadBlock block : info.getBlocks()) {
				values = new ContentValues();
				values.put("uuid", info.getUuid());
				values.put("start", block.getStart());
				values.put("size", block.getSize());
				values.put("downloaded", block.getDownloaded());
				values.put("status", block.getStatus());
				db.insert("blocks", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void delete(DownloadInfo info) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = new String[] {info.getUuid()};
		db.delete("blocks", "uuid = ?", args);
		db.delete("downloads", "uuid = ?", args);
	}

	/** 读出全部任务：已完成的状态为 6，其余为暂停（5） */
	public synchronized List<DownloadInfo> queryAll() {
		SQLiteDatabase db = getReadableDatabase();
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor cursor = db.query("downloads", null, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo(text(cursor, "url"), text(cursor, "save_path"),
						text(cursor, "file_name"), number(cursor, "type"), text(cursor, "app_name"),
						text(cursor, "package_name"), number(cursor, "resumable") == 1);
				info.setUuid(text(cursor, "uuid"));
				info.setTotalSize(number(cursor, "total_size"));
				Cursor blocks = db.query("blocks", null, "uuid = ?", new String[] {info.getUuid()}, null, null, "start");
				try {
					while (blocks.moveToNext()) {
						DownloadBlock block = new DownloadBlock(info, blocks.getLong(blocks.getColumnIndexOrThrow("start")),
								blocks.getLong(blocks.getColumnIndexOrThrow("size")));
						block.setDownloaded(blocks.getLong(blocks.getColumnIndexOrThrow("downloaded")));
						block.setStatus(number(blocks, "status"));
						info.getBlocks().add(block);
					}
				} finally {
					blocks.close();
				}
				boolean completed = number(cursor, "completed") == 1;
				info.setCompleted(completed);
				info.setStatus(completed ? 6 : 5);
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String text(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	private static int number(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}
}
