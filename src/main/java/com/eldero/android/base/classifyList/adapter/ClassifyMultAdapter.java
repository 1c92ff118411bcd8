package com.eldero.android.base.classifyList.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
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
 * 多级栏目列表的适配器: 每行显示栏目图标和栏目名称.
 * 每进入或退出一级, 调用者以该级的列表新建一个适配器.
 */
public class ClassifyMultAdapter extends BaseAdapter {

	private FragmentActivity context;

	private ArrayList<ClassifyEntity> list;

	public ClassifyMultAdapter(FragmentActivity context, ArrayList<ClassifyEntity> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_mult_item, null);
		}
		ImageView icon = ViewHolderUtil.get(convertView, R.id.classify_mult_icon);
		TextView name = ViewHolderUtil.get(convertView, R.id.classify_mult_name);
		name.setText(entity.getResourceName());
		ImageLoadUtil.loadNetImage(entity.getCateimgUrl(), icon, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					((ImageView) view).setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		return convertView;
	}
}
