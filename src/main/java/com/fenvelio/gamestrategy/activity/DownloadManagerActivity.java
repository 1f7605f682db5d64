/*
 * Lists every task in the shared download manager with its name, a state line and a percentage
 * bar. The adapter wraps the manager's own list, so a refresh is just notifyDataSetChanged. That
 * happens on every resume and again whenever the change broadcast arrives. The receiver is
 * registered only between onResume and onPause, so broadcasts sent while the screen is hidden are
 * not received, and the resume refresh covers them.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.adapter.RowAdapter;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownloadInfo;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 下载列表（下载通知点开）：每个任务的名称、状态和进度，收到下载变化广播时刷新
 */
public class DownloadManagerActivity extends BaseActivity {

	/** 下载变化广播，extra "flag" 区分请求与进展 */
	public static final String ACTION_DOWNLOAD_CHANGE = "com.fenvelio.gamestrategy.action.DOWNLOAD_CHANGE";

	/**
	 * Created in onCreate; the receiver uses it, so it must exist before onResume registers the
	 * receiver.
	 */
	private BaseAdapter adapter;

	/**
	 * Every change broadcast redraws all rows, whatever its flag says.
	 */
	private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_manager);
		ListView listView = (ListView) findViewById(R.id.download_list_lv);
		listView.setEmptyView(findViewById(R.id.download_empty_tv));
		adapter = new RowAdapter<DownloadInfo>(this, GlobalApplication.downloadManager.getDownloadList(),
				R.layout.download_manager_item) {
			@Override
			protected void bind(View row, DownloadInfo info) {
				text(row, R.id.download_item_name_tv, info.getAppName());
				// The bar below shows downloaded times 100 divided by total, so 512 of 2048 bytes
				// gives 25. Multiplying first keeps the percentage from truncating to zero, and a
				// total of zero shows 0 instead of dividing.
				text(row, R.id.download_item_state_tv, stateText(info));
				((ProgressBar) row.findViewById(R.id.download_item_pb)).setProgress(
						info.getTotalSize() > 0 ? (int) (info.getDownloadedSize() * 100 / info.getTotalSize()) : 0);
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed before registering so that changes made while the screen was paused show at
		// once.
		adapter.notifyDataSetChanged();
		IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_CHANGE);
		// From API 33 on, the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(changeReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(changeReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		// Paired with the registration in onResume; unregistering a receiver that is not
		// registered throws, so both calls must stay in matching lifecycle methods.
		unregisterReceiver(changeReceiver);
		super.onPause();
	}

	private String stateText(DownloadInfo info) {
		// Maps the task's numeric status to a label. Status 4 shows sizes and speed, for example
		// "1.2M/5M  120K/s", and any unlisted status shows the waiting text.
		switch (info.getStatus()) {
		case 6:
			return getString(R.string.download_done);
		case 7:
			return getString(R.string.down_fail);
		case 4:
			return CommonUtility.formetFileSize(info.getDownloadedSize()) + "/"
					+ CommonUtility.formetFileSize(info.getTotalSize()) + "  " + info.getSpeed() + "K/s";
		case 5:
			return getString(R.string.game_pause);
		case 2:
			return getString(R.string.game_connect);
		default:
			return getString(R.string.game_wait);
		}
	}
}
