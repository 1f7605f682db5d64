/*
 * Offers a quit prompt and the jump to the main screen.
 */
package com.fenvelio.gamestrategy.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;

/**
 * 应用跳转与退出
 */
public class PackageUtils {

	/** 询问是否退出，确定后关闭应用的全部界面，killProcess 时再结束进程 */
	public static void isQuitApp(Activity activity, final boolean killProcess, boolean cancelable) {
		// cancelable decides whether back or an outside tap may close the dialog. The cancel
		// button has no listener and only dismisses it.
		new AlertDialog.Builder(activity).setMessage(R.string.quit_app_msg).setCancelable(cancelable)
				.setPositiveButton(R.string.quit_app_sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// All tracked activities are finished first, and the process is killed
						// afterwards only when killProcess is true.
						GlobalApplication.screenManager.popAllActivity();
						if (killProcess) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				}).setNegativeButton(R.string.quit_app_cancel, null).show();
	}

	/** 进入首页 */
	public static void skipActivity(Activity activity) {
		// The calling activity is not finished, so back returns to it.
		activity.startActivity(new Intent(activity, SlidingMenuActivity.class));
	}
}
