package com.fenvelio.gamestrategy.db;

import android.content.Context;
import android.os.StrictMode;

/**
 * 安装 apk 用 file:// 地址，Android 7 起默认 VmPolicy 会拦下，换成不检查的策略
 */
public class VmPolicyInitializer {

	public static void init(Context context) {
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
	}
}
