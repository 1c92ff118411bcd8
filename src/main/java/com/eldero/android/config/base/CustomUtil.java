/*
 * Small static helpers used across screens. They cover the login check through the stored "nsrsbh"
 * preference, a click debounce kept in one static timestamp, red marking of required-field
 * symbols, taxpayer-number format checks, date padding, percent-encoding of non-ASCII text, and
 * launching another installed app with an app-store fallback.
 */
package com.eldero.android.config.base;

import java.io.UnsupportedEncodingException;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 项目常用方法: 登录判断、防重复点击、必填标记、纳税人识别号校验、日期整理、外部应用启动
 */
public class CustomUtil {

	/**
	 * Shared by every caller of isFastDoubleClick, so a click anywhere in the app counts against
	 * the next click anywhere else.
	 */
	private static long lastClickTime;

	/**
	 * 是否已登录(登录后保存了纳税人识别号)
	 */
	public static boolean isLogined(Context context) {
		return !TextUtils.isEmpty(SPUtils.get(context, "nsrsbh", "").toString());
	}

	/**
	 * 是否为快速重复点击(两次间隔小于800毫秒)
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// The timestamp is updated only when the click is accepted, so a burst of fast taps is
		// measured from the last accepted one. The first call compares against 0 and is always
		// accepted.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 将文字中的标记(如必填项的"*")显示为红色
	 */
	public static CharSequence SpanStr(String text, String mark) {
		SpannableString span = new SpannableString(text);
		if (TextUtils.isEmpty(mark)) {
			return span;
		}
		// Each match of mark is colored. The search resumes after the match, so matches never
		// overlap: "***" with mark "**" colors only the first two characters.
		int index = text.indexOf(mark);
		while (index >= 0) {
			span.setSpan(new ForegroundColorSpan(Color.RED), index, index + mark.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = text.indexOf(mark, index + mark.length());
		}
		return span;
	}

	/**
	 * 纳税人识别号校验: 15、17、18或20位数字或字母
	 */
	public static boolean isValidateNSRSBH(String nsrsbh) {
		if (nsrsbh == null) {
			return false;
		}
		// Accepted lengths are 15, 17, 18 and 20; a 16- or 19-character value fails, as does any
		// character other than ASCII letters and digits.
		return nsrsbh.matches("[0-9A-Za-z]{15}|[0-9A-Za-z]{17,18}|[0-9A-Za-z]{20}");
	}

	/**
	 * 日期"2015-1-5"整理为"20150105", 空串原样返回
	 */
	public static String remakeDate(String date) {
		String[] parts = splitDate(date);
		if (parts == null) {
			// Input that is empty or does not have exactly three dash-separated parts is returned
			// unchanged, with null becoming "".
			return date == null ? "" : date;
		}
		return parts[0] + parts[1] + parts[2];
	}

	/**
	 * 日期"2015-1-5"整理为"2015-01-05", 空串原样返回
	 */
	public static String remakeDateWithSpit(String date) {
		String[] parts = splitDate(date);
		if (parts == null) {
			return date == null ? "" : date;
		}
		return parts[0] + "-" + parts[1] + "-" + parts[2];
	}

	/**
	 * For "2015-1-5", the split gives ["2015","1","5"]; month and day are padded to "01" and "05".
	 * The year is never padded.
	 */
	private static String[] splitDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		String[] parts = date.trim().split("-");
		if (parts.length != 3) {
			return null;
		}
		for (int i = 1; i < 3; i++) {
			// Only one-character parts get a leading zero; parts of length 0 or of 3 or more pass
			// through as they are.
			if (parts[i].length() == 1) {
				parts[i] = "0" + parts[i];
			}
		}
		return parts;
	}

	/**
	 * 将字符串中的非ASCII字符转换为UTF-8的%XX形式
	 */
	public static String toUtf8Str(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// ASCII characters, including spaces and '%', are copied unchanged, so the result is
			// not full URL encoding.
			if (c >= 0 && c <= 127) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = String.valueOf(c).getBytes("utf-8");
				} catch (UnsupportedEncodingException e) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					// Java bytes are signed, so adding 256 maps, for example, -28 to 228 (E4).
					// Every UTF-8 byte of a non-ASCII character is at least 0x80, so the hex form
					// always has two digits.
					int k = b[j];
					if (k < 0) {
						k += 256;
					}
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 启动外部应用; 未安装时提示并打开应用市场下载
	 * @param packageName 应用包名
	 * @param installTip 未安装时的提示
	 * @param requestCode 启动请求码
	 */
	public static void launchMbiintauthclient(final Context context, final String packageName, String installTip,
			int requestCode) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// Starting from an Activity delivers the other app's result back with requestCode.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				// A context that is not an Activity has no task to start into, so Android requires
				// NEW_TASK here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			return;
		}
		new AlertDialog.Builder(context).setTitle("提示").setMessage(installTip)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
						// This check stops startActivity from being called when no installed app
						// can open the store page.
						if (isIntentAvailable(context, market)) {
							context.startActivity(market);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 是否有应用能处理该intent
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY limits the query to activities that startActivity would actually
		// resolve for an implicit intent.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && list.size() > 0;
	}
}
