/*
 * Holds shared string keys, the application-wide context and cache directory paths under external
 * storage. The paths are built once when the class loads, so changing SYSTEM_SDCARDPATH later
 * leaves the subfolder paths unchanged.
 */
package com.eldero.util;

import android.content.Context;
import android.os.Environment;

/**
 * 全局常量: 网络返回的键和失败标记、全局context、本地缓存目录
 */
public class Constant {

	/** Bundle中返回内容的键 */
	public static final String JSON_BACK = "json_back";
	/** 网络不可用的标记 */
	public static final String BAD_NetWork = "bad_network";
	/** 服务器异常的标记 */
	public static final String SERVER_ERROR = "server_error";

	/** 全局context, 由启动Activity设置 */
	public static Context context;

	/** 应用包名 */
	public static String PACKAGENAME = "com.eldero.android.jsgs.activity";

	/** sd卡上的应用根目录 */
	public static String SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory() + "/weidoor/";
	/** 闪屏图片目录 */
	public static String SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH + "splash/";
	/** 信息图片目录 */
	public static String SYSTEM_INFOPICPATH = SYSTEM_SDCARDPATH + "infopic/";
	/** 文章缓存目录 */
	public static String SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH + "article/";
	/** 下载目录 */
	public static String SYSTEM_DOWNLOADPATH = SYSTEM_SDCARDPATH + "download/";
	/** 升级包目录 */
	public static String APP_UPDATEPATH = SYSTEM_SDCARDPATH + "update/";

	/**
	 * 初始化基础平台: 记录包名, 全局context未设置时设置
	 */
	public static void initBasePlatform(String packageName, Context ctx) {
		if (packageName != null) {
			PACKAGENAME = packageName;
		}
		// Only the first non-null context is kept, and as its application context, so the static
		// field does not keep an Activity alive.
		if (context == null && ctx != null) {
			context = ctx.getApplicationContext();
		}
	}
}
