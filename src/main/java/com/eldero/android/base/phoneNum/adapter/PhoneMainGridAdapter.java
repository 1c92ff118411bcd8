/*
 * Feeds a grid of phone directory categories from the caller's list, showing each entity's name
 * and a picture loaded from its imgurl. The adapter keeps the list reference it was given, so
 * later changes to that list appear only after notifyDataSetChanged. getView reuses cells through
 * a ViewHolder kept in the view's tag, sets a placeholder, then asks ImageLoadUtil to fetch the
 * network image.
 */
package com.eldero.android.base.phoneNum.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.phoneNum.model.PhoneNumGridEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 类名:PhoneMainGridAdapter 电话号码主页分类适配器
 * 功能:每个格子显示分类图片和分类名称
 */
public class PhoneMainGridAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<PhoneNumGridEntity> arrayList;

	public PhoneMainGridAdapter(Activity activity, ArrayList<PhoneNumGridEntity> arrayList) {
		this.activity = activity;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		// The list must not be null, since size() is called on it directly.
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new cell gets its holder once; later calls for a recycled cell read the same
			// holder back from the tag and skip findViewById.
			convertView = LayoutInflater.from(activity).inflate(R.layout.phonenum_main_grid_item, null);
			holder = new ViewHolder();
			holder.grid_img = (ImageView) convertView.findViewById(R.id.grid_img);
			holder.grid_name = (TextView) convertView.findViewById(R.id.grid_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhoneNumGridEntity entity = arrayList.get(position);
		holder.grid_name.setText(entity.getName());
		// The placeholder is set first so a recycled cell does not keep the previous category's
		// picture while the new one loads.
		holder.grid_img.setImageResource(R.drawable.pertool_default);
		final ImageView grid_img = holder.grid_img;
		// When loading finishes, the bitmap goes straight onto the captured ImageView; a null
		// bitmap leaves the placeholder in place.
		ImageLoadUtil.loadNetImage(entity.getImgurl(), grid_img, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					grid_img.setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView grid_img;
		private TextView grid_name;
	}
}
