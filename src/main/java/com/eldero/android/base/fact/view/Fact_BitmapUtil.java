/*
 * Reads only an image's size, then returns options whose power-of-two inSampleSize brings the
 * longer side down to MAX_SIDE or less.
 */
package com.eldero.android.base.fact.view;

import android.graphics.BitmapFactory;

/**
 * 爆料附件图片的缩略图解码参数
 */
public class Fact_BitmapUtil {

	/** 缩略图的最大边长 (像素) */
	private static final int MAX_SIDE = 480;

	/**
	 * 读取图片的尺寸, 返回把图片缩小到最大边长不超过 MAX_SIDE 的解码参数
	 * @param path 图片文件路径
	 */
	public static BitmapFactory.Options getBitmapBounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// For example, 2000 by 1500 gives 2000 → 2, 1000 → 4, 500 → 8, and 250 stops the loop, so
		// the sample size is 8.
		while (side / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return options;
	}
}
