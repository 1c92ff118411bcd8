/*
 * Binds solicitation entries to list rows that show the title and the start and end times. The
 * adapter keeps the list reference passed to its constructor, so the owner changes that list and
 * calls notifyDataSetChanged to refresh the rows.
 */
package com.eldero.android.base.ideaLevy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.ideaLevy.model.IdeaLevyListEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * @ClassName:IdeaLevyListAdapter
 * @Description:意见征集列表适配器
 */
public class IdeaLevyListAdapter extends BaseAdapter {

	private ArrayList<IdeaLevyListEntity> arrayList = new ArrayList<IdeaLevyListEntity>();
	private Activity activity;

	public IdeaLevyListAdapter(Activity activity,
			ArrayList<IdeaLevyListEntity> arrayList) {
		super();
		this.activity = activity;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IdeaLevyListEntity ideaLevyListEntity = arrayList.get(position);
		// Recycled rows are reused; all three TextViews are looked up again and overwritten on
		// each call, so no old text remains.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.idealevy_list_item, null);
		}

		TextView titleTxt = (TextView) convertView
				.findViewById(R.id.idealevy_title);
		TextView startTimeTxt = (TextView) convertView
				.findViewById(R.id.idealevy_start_time);
		TextView endTimeTxt = (TextView) convertView
				.findViewById(R.id.idealevy_end_time);

		titleTxt.setText(ideaLevyListEntity.getTitleStr());
		// A null start or end time shows as the word null after the label, because string
		// concatenation renders null that way.
		startTimeTxt.setText("开始时间:" + ideaLevyListEntity.getStartTime());
		endTimeTxt.setText("结束时间:" + ideaLevyListEntity.getEndTime());

		return convertView;
	}

}
