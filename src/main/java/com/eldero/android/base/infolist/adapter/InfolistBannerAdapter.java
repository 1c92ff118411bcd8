/*
 * Makes one ImageView page per InfoListEntity for a ViewPager. Each page shows the first image
 * from imageurl, stretched by FIT_XY to fill the page, and opens the item on tap through
 * ListIntentMethod. instantiateItem adds the ImageView to the container and returns that same view
 * as the key. So isViewFromObject compares by identity, and destroyItem removes the page by
 * casting the key back to a View.
 */
package com.eldero.android.base.infolist.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 信息列表头部轮播图的适配器: 每页显示一条信息的第一张图片, 点击打开该信息.
 * 标题文字和小圆点由宿主 fragment 显示.
 */
public class InfolistBannerAdapter extends PagerAdapter {

	private FragmentActivity activity;

	private ArrayList<InfoListEntity> list;

	public InfolistBannerAdapter(FragmentActivity activity, ArrayList<InfoListEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list shows no pages.
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final InfoListEntity entity = list.get(position);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		String imageUrl = entity.getImageurl();
		// 多张图片时只取第一张
		if (imageUrl != null && imageUrl.indexOf(",") != -1) {
			// For example, "a.jpg,b.jpg" becomes "a.jpg"; null or a single URL passes through
			// unchanged.
			imageUrl = imageUrl.split(",")[0];
		}
		ImageLoadUtil.loadNetImage(imageUrl, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A null bitmap leaves the page as it was.
				if (loadedImage != null) {
					((ImageView) view).setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page position goes along with the entity; a null intent makes the tap do
				// nothing.
				Intent intent = ListIntentMethod.intentActivity(activity, entity, position, "", "");
				if (intent != null) {
					activity.startActivity(intent);
					// 0 leaves the current screen without an exit animation.
					activity.overridePendingTransition(R.anim.activity_in, 0);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
