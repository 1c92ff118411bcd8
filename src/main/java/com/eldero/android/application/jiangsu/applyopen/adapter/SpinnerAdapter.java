/*
 * Shows a string array in a Spinner. The closed spinner and its drop-down list both go through
 * getTextView, each with its own platform layout, and the text is reset on every call so reused
 * views show the right item.
 */
package com.eldero.android.application.jiangsu.applyopen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉框适配器：每一项显示一个文字，getItem 返回该文字
 */
public class SpinnerAdapter extends BaseAdapter {

	private Context context;
	private String[] items;

	public SpinnerAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getTextView(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getTextView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	private View getTextView(int position, View convertView, ViewGroup parent, int layout) {
		if (convertView == null) {
			// The cast below relies on these platform layouts having a TextView as their root.
			// Passing parent with false takes its layout params without attaching the view.
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView).setText(items[position]);
		return convertView;
	}
}
