/*
 * Shows one row per ClassifyEntity in the subscribe_my_item layout: the resource name as the
 * title, a top marker shown only when getTopid() is non-zero, and an icon loaded from
 * getCateimgUrl() through ImageLoadUtil. notifyChanged replaces the whole list and triggers a
 * redraw.
 */
package com.eldero.android.base.subscribe.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.ViewHolderUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 我的订阅列表的适配器: 栏目图标, 栏目名称, 置顶 (topid 非 0) 的栏目显示置顶标记.
 */
public class SubscribeMyListAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * The constructor always replaces this initial empty list with its argument; passing null
	 * there makes getCount throw.
	 */
	private ArrayList<ClassifyEntity> list = new ArrayList<ClassifyEntity>();

	public SubscribeMyListAdapter(Activity activity, ArrayList<ClassifyEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	/**数据更新时
	 * @param list
	 */
	public void notifyChanged(ArrayList<ClassifyEntity> list) {
		// Keeps the given list itself rather than a copy, then asks the attached view to redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyEntity entity = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.subscribe_my_item, null);
		}
		ImageView icon = ViewHolderUtil.get(convertView, R.id.subscribe_my_icon);
		TextView title = ViewHolderUtil.get(convertView, R.id.subscribe_my_title);
		TextView top = ViewHolderUtil.get(convertView, R.id.subscribe_my_top);
		title.setText(entity.getResourceName());
		// Both branches are needed: a recycled row may have shown the marker for an earlier item,
		// so the marker must be hidden again when topid is 0.
		top.setVisibility(entity.getTopid() != 0 ? View.VISIBLE : View.GONE);
		ImageLoadUtil.loadNetImage(entity.getCateimgUrl(), icon, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Only a non-null bitmap replaces what the image view currently shows.
				if (loadedImage != null) {
					((ImageView) view).setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		return convertView;
	}
}
