/*
 * Tells whether a package is installed by asking the PackageManager for its info; a
 * NameNotFoundException means not installed.
 */
package com.eldero.android.base.fact.view;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否安装了某个应用
 */
public class Fact_CheckIsInstallSomeApp {

	/**
	 * @param activity 当前界面
	 * @param packageName 应用的包名
	 * @return 已安装返回 true
	 */
	public boolean checkSomeApp(Activity activity, String packageName) {
		// A null or empty name returns false without querying.
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
