/*
 * Feeds a ViewPager with one full-size ImageView per image path. Each image is decoded from the
 * app's assets when its page is created, and its view is removed when the pager drops the page.
 */
package com.eldero.android.application.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 使用指导的图片页，每页一张图片，图片地址形如 assets://feature_guide_0.png
 */
public class HelpGuidAdapter extends PagerAdapter {
	private static final String ASSETS = "assets://";
	private Context context;
	private String[] imgUrls;

	public HelpGuidAdapter(Context context, String[] imgUrls) {
		this.context = context;
		this.imgUrls = imgUrls;
	}

	@Override
	public int getCount() {
		// A null array gives zero pages instead of a crash.
		return imgUrls == null ? 0 : imgUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the image to the view in both directions, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setImageBitmap(loadAsset(imgUrls[position]));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** 从assets读取图片，读不到时返回null */
	private Bitmap loadAsset(String url) {
		String name = url.startsWith(ASSETS) ? url.substring(ASSETS.length()) : url;
		InputStream is = null;
		try {
			is = context.getAssets().open(name);
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			// A missing or unreadable file ends here with null, and setImageBitmap(null) leaves
			// the page without an image.
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
