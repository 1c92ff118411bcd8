/*
 * Binds tax-calendar rows to the banshuicalendar_item layout. getView inflates a row only when the
 * list offers none to reuse, caches its six TextViews in a ViewHolder stored as the row's tag, and
 * then fills all six from the entity at that position. getCount and getItem read the list on each
 * call.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.application.model.entity.BanshuiCanlendarEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.List;

/**
 * 办税日历的列表适配器. It keeps the caller's list itself (not a copy), because
 * BanShuiCalendarActivity adds the reply rows to that list and then calls notifyDataSetChanged.
 */
public class BanshuiCalendarAdapter extends BaseAdapter {
	private Context context;
	private List<BanshuiCanlendarEntity> listall;

	public BanshuiCalendarAdapter(Context context, List<BanshuiCanlendarEntity> listall) {
		super();
		this.context = context;
		this.listall = listall;
	}

	@Override
	public int getCount() {
		return listall.size();
	}

	@Override
	public Object getItem(int position) {
		return listall.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		/**
		 * Filled once per inflated row, so recycled rows skip the six findViewById calls.
		 */
		private TextView tv_xh, tv_sb_xm, tv_nsqx_dm, tv_sssq, tv_jkqx, tv_sbqx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BanshuiCanlendarEntity entity = (BanshuiCanlendarEntity) getItem(position);
		ViewHolder viewholder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.banshuicalendar_item, null);
			viewholder = new ViewHolder();
			viewholder.tv_xh = (TextView) convertView.findViewById(R.id.tv_xh);
			viewholder.tv_sb_xm = (TextView) convertView.findViewById(R.id.tv_sb_xm);
			viewholder.tv_nsqx_dm = (TextView) convertView.findViewById(R.id.tv_nsqx_dm);
			viewholder.tv_sssq = (TextView) convertView.findViewById(R.id.tv_sssq);
			viewholder.tv_jkqx = (TextView) convertView.findViewById(R.id.tv_jkqx);
			viewholder.tv_sbqx = (TextView) convertView.findViewById(R.id.tv_sbqx);
			convertView.setTag(viewholder);
		} else {
			// A reused row carries the holder set when it was inflated; the tag must hold nothing
			// else, or this cast fails.
			viewholder = (ViewHolder) convertView.getTag();
		}

		// String.valueOf turns the value into text. If xh is an int, passing it straight to
		// setText would pick the overload that treats it as a string resource id.
		viewholder.tv_xh.setText(String.valueOf(entity.getXh()));
		viewholder.tv_sb_xm.setText(entity.getSb_xm());
		viewholder.tv_nsqx_dm.setText(entity.getNsqx_dm());
		// String concatenation prints a null start or end of the period as "null" on either side
		// of the " - ".
		viewholder.tv_sssq.setText(entity.getSssq_q() + " - " + entity.getSssq_z());
		viewholder.tv_jkqx.setText(entity.getJkqx());
		viewholder.tv_sbqx.setText(entity.getSbqx());

		return convertView;
	}

}
