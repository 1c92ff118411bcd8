/*
 * Writes info-level log lines under three fixed tags, so addresses, reply data and screen class
 * names can be filtered apart. All output stops while the shared isDebug switch is false.
 */
package com.eldero.android.config.base;

import android.util.Log;

/**
 * 日志输出: 接口地址、返回数据、当前界面类名
 */
public class LogUtil {

	public static boolean isDebug = true;

	private static final String TAG_ADDRESS = "address";
	private static final String TAG_DATA = "data";
	private static final String TAG_CLASSNAME = "classname";

	public static void iaddress(String msg) {
		if (isDebug) {
			// String.valueOf turns a null message into the text "null".
			Log.i(TAG_ADDRESS, String.valueOf(msg));
		}
	}

	public static void idata(String msg) {
		if (isDebug) {
			Log.i(TAG_DATA, String.valueOf(msg));
		}
	}

	public static void iclassname(String msg) {
		if (isDebug) {
			Log.i(TAG_CLASSNAME, String.valueOf(msg));
		}
	}
}
