package com.fenvelio.gamestrategy.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;

/**
 * 消息服务：获取服务器消息 {messages: [{id, title, content}]}，每条发一个通知，点击打开首页并带上 msgId
 */
public class MessageService extends Service {

	private static final String CHANNEL = "message";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AsyncUtils.execute(new MessageTask(this), new Void[0]);
		return START_NOT_STICKY;
	}

	static class MessageTask extends BaseTask {

		MessageTask(Context context) {
			super(context, null, false);
		}

		@Override
		public String getServerUrl() {
			return url(IApiUrl.URL_MESSAGES);
		}

		@Override
		public Data getRequestData() {
			return request();
		}

		@Override
		protected Data parse(String json) {
			return JSON.parseObject(json, new TypeReference<Data<JSONObject>>() {
			});
		}

		@Override
		public void onPost(boolean result, Object obj, String errorMessage) {
			if (!isOk(obj)) {
				return;
			}
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL,
						context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			}
			JSONArray messages = ((Data<JSONObject>) obj).getBody().getJSONArray("messages");
			for (int i = 0; i < messages.size(); i++) {
				JSONObject message = messages.getJSONObject(i);
				String msgId = message.getString("id");
				Intent intent = new Intent(context, SlidingMenuActivity.class).putExtra("msgId", msgId)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 每条消息一个请求码，各自带自己的 msgId；同一消息再次通知时替换原来的
				PendingIntent pi = PendingIntent.getActivity(context, msgId.hashCode(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
				builder.setSmallIcon(R.drawable.shortcut_icon).setTicker(message.getString("title"))
						.setContentTitle(message.getString("title")).setContentText(message.getString("content"))
						.setContentIntent(pi).setAutoCancel(true);
				manager.notify(CHANNEL, msgId.hashCode(), builder.build());
			}
		}
	}
}
