/*
 * Adapter for the detail list that always shows five rows built from one PhoneNumDetailListEntity.
 * getView chooses a layout by position: row 0 uses a top layout with the entity's name and a
 * network image, and rows 1 to 4 share a title-and-text layout. Rows 1 and 4 take the entity's
 * number and description, while rows 2 and 3 show fixed text.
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

import com.eldero.android.base.phoneNum.model.PhoneNumDetailListEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 类名:PhoneDetailListViewAdapter 电话号码详情列表适配器
 * 功能:电话号码详情列表适配器
 */
public class PhoneDetailListViewAdapter extends BaseAdapter {

	private Activity activity;
	private PhoneNumDetailListEntity numDetailListEntity;

	public PhoneDetailListViewAdapter(Activity activity, PhoneNumDetailListEntity numDetailListEntity) {
		this.activity = activity;
		this.numDetailListEntity = numDetailListEntity;
	}

	@Override
	public int getCount() {
		// A fixed count of rows regardless of the entity's content, matching the five positions
		// getView handles.
		return 5;
	}

	@Override
	public Object getItem(int arg0) {
		// Rows have no item object; getItemId just returns the position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For positions 0 to 4, convertView is overwritten with a freshly inflated row, so
		// recycled views are not reused here.
		if (position == 0) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.phonenum_detail_list_item_top, null);
			TextView detail_name = (TextView) convertView.findViewById(R.id.detail_name);
			final ImageView detail_img = (ImageView) convertView.findViewById(R.id.detail_img);
			detail_name.setText(numDetailListEntity.getName());
			// The image loads asynchronously; the callback sets the bitmap only when one was
			// decoded, then defers to the base listener.
			ImageLoadUtil.loadNetImage(numDetailListEntity.getImgurl(), detail_img, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage != null) {
						detail_img.setImageBitmap(loadedImage);
					}
					super.onLoadingComplete(imageUri, view, loadedImage);
				}
			});

		} else if (position == 1) {
			// Rows 1 to 4 each inflate the same item2 layout and fill its title and message views;
			// only the texts differ.
			convertView = LayoutInflater.from(activity).inflate(R.layout.phonenum_detail_list_item2, null);
			TextView detail_title2 = (TextView) convertView.findViewById(R.id.detail_title2);
			TextView detail_msg2 = (TextView) convertView.findViewById(R.id.detail_msg2);
			detail_title2.setText("市长热线1");
			detail_msg2.setText(numDetailListEntity.getNum());

		} else if (position == 2) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.phonenum_detail_list_item2, null);
			TextView detail_title2 = (TextView) convertView.findViewById(R.id.detail_title2);
			TextView detail_msg2 = (TextView) convertView.findViewById(R.id.detail_msg2);
			detail_title2.setText("市长热线2");
			detail_msg2.setText("010-12345678");

		} else if (position == 3) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.phonenum_detail_list_item2, null);
			TextView detail_title2 = (TextView) convertView.findViewById(R.id.detail_title2);
			TextView detail_msg2 = (TextView) convertView.findViewById(R.id.detail_msg2);
			detail_title2.setText("网址");
			detail_msg2.setText("http://www.baidu.com");

		} else if (position == 4) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.phonenum_detail_list_item2, null);
			TextView detail_title2 = (TextView) convertView.findViewById(R.id.detail_title2);
			TextView detail_msg2 = (TextView) convertView.findViewById(R.id.detail_msg2);
			detail_title2.setText("简介");
			detail_msg2.setText(numDetailListEntity.getDetail());
			// The description row alone sets a text size: 16 scaled pixels, TextView's default
			// unit.
			detail_msg2.setTextSize(16);
		}
		return convertView;
	}

}
