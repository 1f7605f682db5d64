/*
 * Downloads one DownloadBlock of a file over HTTP on the calling thread, writing the bytes at the
 * block's offset in the target file. Progress and outcome go out as ACTION_DOWNLOAD_CHANGE
 * broadcasts carrying packageName, uuid and a flag of connect, process, complete, paused, wait or
 * fail. The task's status is read on every loop pass, so setting it to 5 or 1 elsewhere stops the
 * copy, and 7 ends it.
 */
package com.fenvelio.gamestrategy.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

public class FileDownloadTask extends BaseDownloadTask {

	private int bytesWritten = 0;
	private DownloadBlock block;
	private Context context;
	private long lastBroadcastTime;
	private DownloadInfo task;

	/**
	 * Free space kept in reserve: 10 * 1024 * 1024 = 10485760 bytes.
	 */
	private long reservedSpace = 10 * 1024 * 1024;

	/**
	 * The Range header resumes from start + downloaded; e.g. start 1000, downloaded 200 and size
	 * 500 give bytes=1200-1499, while size -1 leaves the end open.
	 */
	protected FileDownloadTask(Context context, DownloadBlock block) {
		this.block = block;
		this.context = context;
		this.task = block.getTask();
		connection = new HttpConnection(block.getTask().getUrl());
		connection.setHeaders(block.getTask().getHeaders());
		// request only the part of the block that is still missing
		if (block.getSize() == -1) {
			connection.addHeader("Range", "bytes=" + (block.getStart() + block.getDownloaded()) + "-");
		} else
			connection.addHeader("Range", "bytes=" + (block.getStart() + block.getDownloaded()) + "-"
					+ (block.getStart() + block.getSize() - 1));

	}

	/**
	 * Copies the stream in reads of up to 10240 bytes, after marking the block and task as 4 and
	 * seeking to the resume offset.
	 */
	private void writeStream(InputStream stream, RandomAccessFile output) throws IOException {
		this.bytesWritten = 0;
		byte[] buffer = new byte[10240];
		block.setStatus(4);
		block.getTask().setStatus(4);
		output.seek(block.getStart() + block.getDownloaded());
		Intent intent = new Intent();
		while (true) {
			// Pause (5) or wait (1) ends the copy at once without reading more.
			if (block.getTask().getStatus() == 5
					|| block.getTask().getStatus() == 1) {
				return;
			}
			int len = stream.read(buffer);
			if (len == -1 || block.getTask().getStatus() == 7) {
				break;
			}

			synchronized (output) {
				output.write(buffer, 0, len);
				bytesWritten += len;
			}
			block.setDownloaded(block.getDownloaded() + len);

			long currentTime = System.currentTimeMillis();
			// Progress goes out at most once per 200 ms and reports totals for the whole task, not
			// for this block.
			if (currentTime - lastBroadcastTime > 200) {
				intent.putExtra("packageName", task.getPackageName());
				intent.putExtra("uuid", task.getUuid());
				intent.putExtra("flag", "process");
				intent.putExtra("currentSize", task.getDownloadedSize());
				intent.putExtra("totalSize", task.getTotalSize());
				intent.putExtra("speed", task.getSpeed());
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				intent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
				context.sendBroadcast(intent);
				lastBroadcastTime = currentTime;
			}

		}
	}

	public void run() {
		RandomAccessFile output = null;
		Intent intent = null;
		boolean failed = false;
		try {
			intent = new Intent();
			intent.putExtra("packageName", task.getPackageName());
			intent.putExtra("uuid", task.getUuid());
			this.state = 0;
			intent.putExtra("flag", "connect");
			intent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
			context.sendBroadcast(intent);
			this.connect();

			this.state = 1;
			File file = new File(block.getTask().getSavePath(), block.getTask().getFileName());
			// In mode rws every write is flushed to storage together with the file metadata.
			output = new RandomAccessFile(file, "rws");
			// fail when the whole file would not fit into the free SD card space minus the reserve
			if (block.getTask().getTotalSize() > CommonUtility.displaySdcardMemory()
					- reservedSpace) {
				block.getTask().setNotified(true);
				block.getTask().setStatus(7);
				block.setStatus(7);
				intent.putExtra("flag", "fail");
				intent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
				context.sendBroadcast(intent);
				return;
			}
			writeStream(openStream(), output);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			failed = true;
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		} catch (DownloadException e) {
			e.printStackTrace();
			failed = true;
		} finally {
			// A new intent drops the flag set earlier; the early return from the space check also
			// passes through here.
			intent = new Intent();
			intent.putExtra("packageName", task.getPackageName());
			intent.putExtra("uuid", task.getUuid());
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			this.finish();
			// The result is complete when no exception occurred and the block reports itself
			// completed. Otherwise the task status picks paused (5) or wait (1), and anything
			// else, including any caught exception, is sent as fail with the block at 7.
			if (!failed && block.isCompleted()) {
				block.setStatus(6);
				intent.putExtra("flag", "complete");
				intent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
				context.sendBroadcast(intent);
				Log.i("down","finish  ");
			} else if(!failed && block.getTask().getStatus() == 5 ){
				block.setStatus(5);
				intent.putExtra("flag", "paused");
				intent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
				context.sendBroadcast(intent);
			}else if(!failed && block.getTask().getStatus() == 1){
				block.setStatus(1);
				intent.putExtra("flag", "wait");
				intent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
				context.sendBroadcast(intent);
			}else{
				block.setStatus(7);
				intent.putExtra("flag", "fail");
				intent.setAction(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE);
				context.sendBroadcast(intent);
			}

		}

	}

}
