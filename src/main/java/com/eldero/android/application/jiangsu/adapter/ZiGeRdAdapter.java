/*
 * Shows a list of ZiGeRdEntity records, with one myinfo_ssyhzgrdxx_item row and seven text fields
 * for each. The constructor copies the given list into its own ArrayList. getView reuses recycled
 * rows through a ViewHolder stored as the view tag.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.application.model.entity.ZiGeRdEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ZiGeRdAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds its own copy of the entries, so later additions or removals in the caller's list do
	 * not reach the adapter. The entity objects themselves are shared.
	 */
	private List<ZiGeRdEntity> listall = new ArrayList<ZiGeRdEntity>();

	public ZiGeRdAdapter(Context context, List<ZiGeRdEntity> listall) {
		super();
		this.context = context;
		this.listall.addAll(listall);
	}

	@Override
	public int getCount() {
		return listall.size();
	}

	@Override
	public Object getItem(int position) {
		// With an empty list this returns a blank entity instead of throwing. getCount is then 0,
		// so a ListView does not ask for it.
		if (listall.size() == 0) {
			return new ZiGeRdEntity();
		} else {
			return (ZiGeRdEntity) listall.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private TextView tv_nsrdzdah, tv_nsrzgmc, tv_wspzxh, tv_rdrq, tv_yxqq,
				tv_yxqz, tv_nsrdkskbz;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZiGeRdEntity entity = (ZiGeRdEntity) getItem(position);
		ViewHolder viewholder = null;
		// Views are inflated and looked up only for new rows; a recycled row already carries its
		// holder as the tag.
		if (convertView == null) {
			LayoutInflater minflater = LayoutInflater.from(context);
			convertView = minflater.inflate(R.layout.myinfo_ssyhzgrdxx_item,
					null);
			viewholder = new ViewHolder();
			viewholder.tv_nsrdzdah = (TextView) convertView
					.findViewById(R.id.tv_nsrdzdah);
			viewholder.tv_nsrzgmc = (TextView) convertView
					.findViewById(R.id.tv_nsrzgmc);
			viewholder.tv_wspzxh = (TextView) convertView
					.findViewById(R.id.tv_wspzxh);
			viewholder.tv_rdrq = (TextView) convertView
					.findViewById(R.id.tv_rdrq);
			viewholder.tv_yxqq = (TextView) convertView
					.findViewById(R.id.tv_yxqq);
			viewholder.tv_yxqz = (TextView) convertView
					.findViewById(R.id.tv_yxqz);
			viewholder.tv_nsrdkskbz = (TextView) convertView
					.findViewById(R.id.tv_nsrdkskbz);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each bind so a recycled row never shows text left from the entry
		// it showed before.
		viewholder.tv_nsrdzdah.setText(entity.getNsrdzdah());
		viewholder.tv_nsrzgmc.setText(entity.getNsrzg_mc());
		viewholder.tv_wspzxh.setText(entity.getWspzxh());
		viewholder.tv_rdrq.setText(entity.getRdrq());
		viewholder.tv_yxqq.setText(entity.getYxq_q());
		viewholder.tv_yxqz.setText(entity.getYxq_z());
		viewholder.tv_nsrdkskbz.setText(entity.getDkbz());

		return convertView;
	}

}
