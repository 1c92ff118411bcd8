/*
 * Shows one text row per SubscribeClassifyEntity. The row at the position stored in
 * SubscribeListActivity's static selectitem_position is painted with that entity's own background
 * colour, and every other row is painted grey. Because the selection is stored outside the
 * adapter, whoever changes it must call notifyDataSetChanged for the colours to follow.
 */
package com.eldero.android.base.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.base.subscribe.model.SubscribeClassifyEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ViewHolderUtil;

import java.util.ArrayList;

/**
 * 订阅分类列表的适配器. 选中的分类 (SubscribeListActivity.selectitem_position) 以分类背景色显示,
 * 其余分类为灰色.
 */
public class SubscribeClassifyAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SubscribeClassifyEntity> list = new ArrayList<SubscribeClassifyEntity>();

	public SubscribeClassifyAdapter(Context context, ArrayList<SubscribeClassifyEntity> list) {
		this.context = context;
		this.list = list;
	}

	/**数据更新时
	 * @param list
	 */
	public void notifyChanged(ArrayList<SubscribeClassifyEntity> list) {
		// Swaps in the new list and redraws; the list is kept by reference, not copied.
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
		SubscribeClassifyEntity entity = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_classify_item, null);
		}
		TextView name = ViewHolderUtil.get(convertView, R.id.subscribe_classify_name);
		name.setText(entity.getClassname());
		// The static field is read on every call, so the highlight follows its value as it stands
		// when the row is drawn.
		if (position == SubscribeListActivity.selectitem_position) {
			int color = Color.WHITE;
			try {
				// Color.parseColor throws on a null or unrecognised string, and the catch then
				// leaves the white default in place.
				color = Color.parseColor(entity.getClassbgcolor());
			} catch (Exception e) {
				// 背景色缺失或格式不对时用白色
			}
			convertView.setBackgroundColor(color);
		} else {
			// Rows that are not selected must be reset explicitly, because a recycled row may
			// still carry the highlight colour it had before.
			convertView.setBackgroundColor(Color.parseColor("#E5E5E5"));
		}
		return convertView;
	}
}
