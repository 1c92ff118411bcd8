/*
 * Binds phone directory entries to rows that show the name, the number and a picture loaded from
 * imgurl. The adapter holds the caller's list itself, so changes to that list appear only after
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the view's tag. Each row
 * gets a placeholder image first, and ImageLoadUtil then replaces it when the network image
 * arrives.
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

import com.eldero.android.base.phoneNum.model.PhoneNumListEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 类名:PhoneNumListAdapter 电话号码列表适配器
 * 功能:每行显示图片、名称和座机号码
 */
public class PhoneNumListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<PhoneNumListEntity> numListEntities;

	public PhoneNumListAdapter(Activity activity, ArrayList<PhoneNumListEntity> numListEntities) {
		this.activity = activity;
		this.numListEntities = numListEntities;
	}

	@Override
	public int getCount() {
		// The list must not be null, because size() is called on it without a check.
		return numListEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return numListEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.phonenum_list_item, null);
			holder = new ViewHolder();
			holder.list_img = (ImageView) convertView.findViewById(R.id.list_img);
			holder.list_name = (TextView) convertView.findViewById(R.id.list_name);
			holder.list_num = (TextView) convertView.findViewById(R.id.list_num);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set when it was first inflated, so its three views
			// are not looked up again.
			holder = (ViewHolder) convertView.getTag();
		}
		PhoneNumListEntity entity = numListEntities.get(position);
		holder.list_name.setText(entity.getName());
		// The number is shown as the stored text, so any leading zeros or separators in it are
		// kept.
		holder.list_num.setText(entity.getNum());
		// The placeholder is set before loading so a reused row never shows the picture of the row
		// it displayed before.
		holder.list_img.setImageResource(R.drawable.pertool_default);
		final ImageView list_img = holder.list_img;
		// Once loading completes, a non-null bitmap is set on the captured view; a failed or empty
		// load leaves the placeholder.
		ImageLoadUtil.loadNetImage(entity.getImgurl(), list_img, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					list_img.setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView list_img;
		private TextView list_name, list_num;
	}
}
