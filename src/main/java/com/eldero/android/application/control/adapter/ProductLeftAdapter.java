/*
 * Binds the channel list to cells that show a name and an icon. The icon starts as a placeholder
 * and is replaced by a network image when firstPic is set. The cell at selected() gets the
 * highlighted background and white text. Subclasses reuse this binding by passing their own layout
 * and overriding selected() to read another fragment's static curPos.
 */
package com.eldero.android.application.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.application.control.fragment.product1.ProductLeftFragment;
import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;

import java.util.ArrayList;

/**
 * ProductLeftFragment 的频道grid：频道图标和名称，选中项（ProductLeftFragment.curPos）高亮
 */
public class ProductLeftAdapter extends BaseAdapter {
	private ArrayList<BaseFrameEntity> list;
	private Context context;
	private int layout;

	public ProductLeftAdapter(ArrayList<BaseFrameEntity> list, Context context) {
		this(list, context, R.layout.product_left_item);
	}

	/** 布局中含 product_left_item_img 和 product_left_item_name */
	protected ProductLeftAdapter(ArrayList<BaseFrameEntity> list, Context context, int layout) {
		this.list = list;
		this.context = context;
		this.layout = layout;
	}

	/** 选中（高亮）的位置 */
	protected int selected() {
		// The value is read on each getView, so a change to curPos shows only once the adapter
		// redraws, for example after notifyDataSetChanged.
		return ProductLeftFragment.curPos;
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
		if (convertView == null) {
			// A recycled convertView skips inflation and reuses the old cell, so everything below
			// must reset what that cell showed before.
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.product_left_item_img);
		TextView name = (TextView) convertView.findViewById(R.id.product_left_item_name);
		BaseFrameEntity entity = list.get(position);
		name.setText(entity.getName());
		// The placeholder is set on every call because a recycled cell would otherwise keep the
		// previous channel's icon while the new one loads; a null or empty firstPic keeps the
		// placeholder.
		icon.setImageResource(R.drawable.product_left_item_icon);
		if (entity.getFirstPic() != null && !"".equals(entity.getFirstPic())) {
			ImageLoadUtil.loadNetImage(entity.getFirstPic(), icon, null);
		}
		// Both branches set the background and the text color, so a recycled cell never keeps a
		// stale highlight.
		if (position == selected()) {
			convertView.setBackgroundResource(R.drawable.product_left_item_select);
			name.setTextColor(Color.WHITE);
		} else {
			convertView.setBackgroundResource(R.drawable.product_left_item_normal);
			name.setTextColor(Color.LTGRAY);
		}
		return convertView;
	}
}
