package com.fenvelio.gamestrategy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 时间/亮屏广播：再次检查服务是否在运行
 */
public class CheckBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CommonUtility.checkService(context);
	}
}
