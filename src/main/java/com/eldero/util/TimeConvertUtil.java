/*
 * Formats millisecond timestamps as date strings in the device's default time zone, and parses
 * "EEE MMM dd HH:mm:ss Z yyyy" timestamps back to milliseconds.
 */
package com.eldero.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换: 毫秒转日期字符串, 微博时间字符串转毫秒
 */
public class TimeConvertUtil {

	/**
	 * 毫秒转"yyyy-MM-dd"
	 */
	public static String formatDate1(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 毫秒转"yyyy-MM-dd HH:mm"
	 */
	public static String formatDate2(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 微博时间(如"Tue May 31 17:46:55 +0800 2011")转毫秒, 无法解析时返回当前时间
	 */
	public static long formatTime(String time) {
		try {
			// Locale.US lets the English day and month names parse. Any failure, including a null
			// string, returns the current time instead of throwing.
			return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return System.currentTimeMillis();
		}
	}
}
