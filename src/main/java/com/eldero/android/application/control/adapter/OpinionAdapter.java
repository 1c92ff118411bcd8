/*
 * Adapts a list of feedback entries for a list view, one row per OpinionEntity. Each row shows a
 * fixed heading, the entry's creation time and its feedback text, and recycled rows are reused.
 */
package com.eldero.android.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.application.model.entity.OpinionEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.ViewHolderUtil;

import java.util.ArrayList;

public class OpinionAdapter extends BaseAdapter {
	private  Activity activity;
	/**
	 * The constructor and notifyDataChanged both replace this reference, so the initial empty list
	 * is only used if neither stores a list.
	 */
	private ArrayList<OpinionEntity> list =  new ArrayList<OpinionEntity>();
	
	public OpinionAdapter(Activity activity,ArrayList<OpinionEntity> list) {
		this.activity = activity;
		this.list = list;
	}
	
	/**
	 * Stores the caller's list itself rather than a copy, then asks the view to redraw, so later
	 * edits to that list also show up after the next refresh.
	 */
	public void notifyDataChanged(ArrayList<OpinionEntity> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list is replaced.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is; a new one is inflated without a parent only when none is
		// passed in.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.product_opinion_list_item, null);
		}
		TextView timetext = ViewHolderUtil.get(view, R.id.opinionlist_item_title);
		TextView datetext = ViewHolderUtil.get(view, R.id.opinionlist_item_time);
		TextView contenttext = ViewHolderUtil.get(view, R.id.opinionlist_item_content);
		OpinionEntity entity = new OpinionEntity();
		entity =list.get(position);
		String timelist ="";
		String time = entity.getVc_createtime();
		// A null or empty time leaves the date blank. Any other value must be a plain integer, or
		// Long.parseLong throws NumberFormatException.
		if (time != null&&!"".equals(time)) {
			long tempaa = Long.parseLong(time.toString());
			timelist = TimeConvertUtil.formatDate2(tempaa);
		}
		// The heading is the same fixed label on every row, whatever the entry holds.
		timetext.setText("您的反馈");
		datetext.setText(timelist);
		// Two full-width spaces indent the first line of the feedback text.
		contenttext.setText("　　" + entity.getVc_feedback());
		return view;
	}
}
