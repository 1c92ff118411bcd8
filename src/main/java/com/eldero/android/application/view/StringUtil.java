/*
 * Maps null to "" and returns any other string unchanged.
 */
package com.eldero.android.application.view;

/**
 * 字符串处理
 */
public class StringUtil {

	/**
	 * null转为空串
	 */
	public static String changNullToString(String str) {
		return str == null ? "" : str;
	}
}
