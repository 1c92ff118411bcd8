/*
 * Shows network images in ImageViews through the Universal Image Loader singleton and can clear
 * its caches. loadNetImage sets the loader up on first use with the default configuration, so no
 * setup call is needed first. clearImageCache does nothing until some load has set the loader up.
 */
package com.eldero.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 网络图片加载(Universal Image Loader), 内存和磁盘缓存
 */
public class ImageLoadUtil {

	/**
	 * Every load shares these options: bitmaps are cached in memory and on disk and decoded as
	 * RGB_565, which takes two bytes per pixel instead of four.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * 加载网络图片到imageView, listener可为null
	 */
	public static void loadNetImage(String url, ImageView imageView, ImageLoadingListener listener) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView, options, listener);
	}

	/**
	 * 清除图片的内存和磁盘缓存
	 */
	public static void clearImageCache() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
	}
}
