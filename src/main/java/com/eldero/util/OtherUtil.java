/*
 * Two UI helpers: a double-tap guard that keeps one process-wide timestamp, and hiding the soft
 * keyboard for an activity's focused view.
 */
package com.eldero.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 其他常用方法: 防重复点击、关闭软键盘
 */
public class OtherUtil {

	private static long lastClickTime;

	/**
	 * 是否为快速重复点击(两次间隔小于800毫秒)
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A tap less than 800 ms after the last accepted one is rejected and leaves lastClickTime
		// unchanged. For example, taps at 0, 500 and 900 ms accept 0 and 900.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
