/*
 * Tells whether an app with a given package name is installed by asking the package manager for
 * its info. A null or empty name, or a package it cannot find, gives false.
 */
package com.eldero.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 外部应用相关
 */
public class OpenUtil {

	private Context context;

	public OpenUtil(Context context) {
		this.context = context;
	}

	/**
	 * 是否安装了包名为packageName的应用
	 */
	public boolean checkSomeApp(Context context, String packageName) {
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
