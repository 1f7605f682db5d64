package com.fenvelio.gamestrategy.db;

import android.content.Context;
import android.os.StrictMode;

/**
 * 安装下载好的 apk 时用 file:// 地址（CommonUtility.installApp），Android 7 起默认的 VmPolicy
 * 会拦下这种地址，这里换成不检查的策略
 */
public class ModuleInitializerG {

	public static void init(Context context) {
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
	}
}
