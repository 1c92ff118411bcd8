/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package com.eldero.android.application.jiangsu.activity.method;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否安装了某个应用
 */
public class CheckIsInstallSomeApp {

	/**
	 * @param packageName 应用包名
	 * @return 已安装返回true
	 */
	public boolean checkSomeApp(Context context, String packageName) {
		// Null or empty names return false without a lookup; an unknown name makes getPackageInfo
		// throw NameNotFoundException, which also maps to false.
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
