/*
 * Binds survey list entries to rows that show the title, start and end time, and a state label
 * derived from surveyState. Rows are recycled by reusing convertView, but the four TextViews are
 * looked up again on every call. The adapter keeps the caller's list reference, so changes show
 * only after notifyDataSetChanged.
 */
package com.eldero.android.base.researchOnLine.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.researchOnLine.model.OnlineListEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * @ClassName:ReSearchOnlineAdapter
 * @Description:网上调查列表适配器
 */
public class ReSearchOnlineAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list, so a null passed there makes getCount throw.
	 */
	private ArrayList<OnlineListEntity> arrayList = new ArrayList<OnlineListEntity>();
	private FragmentActivity activity;

	public ReSearchOnlineAdapter(FragmentActivity activity,
			ArrayList<OnlineListEntity> arrayList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineListEntity entity = arrayList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.research_online_list_item, null);
		}

		TextView titleTxt = (TextView) convertView.findViewById(R.id.online_title);
		TextView startTimeTxt = (TextView) convertView.findViewById(R.id.online_start_time);
		TextView endTimeTxt = (TextView) convertView.findViewById(R.id.online_end_time);
		TextView stateTxt = (TextView) convertView.findViewById(R.id.online_state);

		titleTxt.setText(entity.getTitleStr());
		// A null time appears as the text null after the prefix, by Java string concatenation.
		startTimeTxt.setText("开始时间:" + entity.getStartTime());
		endTimeTxt.setText("结束时间:" + entity.getEndTime());
		// surveyState 1 进行中, 2 已结束
		if ("1".equals(entity.getSurveyState())) {
			stateTxt.setText("进行中");
		} else if ("2".equals(entity.getSurveyState())) {
			stateTxt.setText("已结束");
		} else {
			// Any other state, including null, clears the label so a recycled row does not keep
			// the previous row's state.
			stateTxt.setText("");
		}

		return convertView;
	}

}
