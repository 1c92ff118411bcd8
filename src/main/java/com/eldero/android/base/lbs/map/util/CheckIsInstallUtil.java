package com.eldero.android.base.lbs.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 检查某个应用是否安装, 并启动它
 */
public class CheckIsInstallUtil {

	/**
	 * @param packageName 应用包名, e.g. "com.baidu.BaiduMap"
	 * @return true when a package of that name is installed
	 */
	public static boolean isInstall(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts the launcher activity of the package; does nothing when it has none.
	 */
	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
