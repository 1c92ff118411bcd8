/*
 * Writes msg at error level, tagged with the given class's simple name or a fixed fallback tag.
 */
package com.eldero.common.log;

import android.util.Log;

/**
 * 错误日志输出
 */
public class LogWriter {

	public static void error(String msg, Class<?> clazz) {
		Log.e(clazz == null ? "LogWriter" : clazz.getSimpleName(), String.valueOf(msg));
	}
}
