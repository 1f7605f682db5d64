package com.fenvelio.gamestrategy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownloadInfo;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

/**
 * 下载列表（下载通知点开的页面）：每个任务的名称、状态和进度，收到下载变化广播时刷新
 */
public class DownloadManagerActivity extends BaseActivity {

	/** 下载变化广播，extra "flag" 区分请求与进展 */
	public static final String ACTION_DOWNLOAD_CHANGE = "com.fenvelio.gamestrategy.action.DOWNLOAD_CHANGE";

	private DownloadAdapter adapter;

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
		adapter = new DownloadAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
		IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_CHANGE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(changeReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(changeReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		unregisterReceiver(changeReceiver);
		super.onPause();
	}

	private class DownloadAdapter extends BaseAdapter {

		private ArrayList<DownloadInfo> list() {
			return GlobalApplication.downloadManager.getDownloadList();
		}

		@Override
		public int getCount() {
			return list().size();
		}

		@Override
		public Object getItem(int position) {
			return list().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.download_manager_item, parent, false);
			}
			DownloadInfo info = list().get(position);
			long total = info.getTotalSize();
			long downloaded = info.getDownloadedSize();
			((TextView) convertView.findViewById(R.id.download_item_name_tv)).setText(info.getAppName());
			((TextView) convertView.findViewById(R.id.download_item_state_tv)).setText(stateText(info));
			((ProgressBar) convertView.findViewById(R.id.download_item_pb))
					.setProgress(total > 0 ? (int) (downloaded * 100 / total) : 0);
			return convertView;
		}

		private String stateText(DownloadInfo info) {
			if (info.isCompleted() || info.getStatus() == 6) {
				return getString(R.string.download_done);
			}
			if (info.isFailed() || info.getStatus() == 7) {
				return getString(R.string.down_fail);
			}
			switch (info.getStatus()) {
			case 2:
				return getString(R.string.game_connect);
			case 4:
				return CommonUtility.formetFileSize(info.getDownloadedSize()) + "/"
						+ CommonUtility.formetFileSize(info.getTotalSize()) + "  " + info.getSpeed() + "K/s";
			case 5:
				return getString(R.string.game_pause);
			default:
				return getString(R.string.game_wait);
			}
		}
	}
}
