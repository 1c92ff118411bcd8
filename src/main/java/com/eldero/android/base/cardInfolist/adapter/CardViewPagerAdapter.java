/*
 * Builds one ViewPager page per InfoListEntity: it inflates card_viewpager_item, shows the title,
 * loads the first image from imageurl and opens the item on tap. instantiateItem adds the page to
 * the container and also returns it as the key object. That is why isViewFromObject compares by
 * identity and destroyItem can cast the key back to a View to remove it. The list is held by
 * reference, so a change to it needs notifyDataSetChanged.
 */
package com.eldero.android.base.cardInfolist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 卡片头部轮播图的适配器: 每页显示一条信息的第一张图片和标题, 点击打开该信息.
 * 卡片列表不处理头部行的点击, 所以点击在这里处理.
 */
public class CardViewPagerAdapter extends PagerAdapter {

	private Activity activity;

	private ArrayList<InfoListEntity> list;

	public CardViewPagerAdapter(Activity activity, ArrayList<InfoListEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of an exception.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final InfoListEntity entity = list.get(position);
		View page = LayoutInflater.from(activity).inflate(R.layout.card_viewpager_item, container, false);
		ImageView imageView = (ImageView) page.findViewById(R.id.card_viewpager_image);
		TextView titleView = (TextView) page.findViewById(R.id.card_viewpager_title);
		titleView.setText(entity.getInfotitle());
		String imageUrl = entity.getImageurl();
		// 多张图片时只取第一张
		if (imageUrl != null && imageUrl.indexOf(",") != -1) {
			// For example, "a.jpg,b.jpg" becomes "a.jpg"; null or a URL without a comma passes
			// through unchanged.
			imageUrl = imageUrl.split(",")[0];
		}
		ImageLoadUtil.loadNetImage(imageUrl, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A failed load passes a null bitmap; the view then keeps whatever it showed
				// before.
				if (loadedImage != null) {
					((ImageView) view).setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page position goes along with the entity. If ListIntentMethod returns null,
				// the tap does nothing.
				Intent intent = ListIntentMethod.intentActivity(activity, entity, position, "", "");
				if (intent != null) {
					activity.startActivity(intent);
					// activity_in animates the incoming screen; 0 means the current screen gets no
					// exit animation.
					activity.overridePendingTransition(R.anim.activity_in, 0);
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
