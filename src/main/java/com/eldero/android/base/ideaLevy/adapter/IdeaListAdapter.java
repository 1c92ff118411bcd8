/*
 * Backs the opinion list in IdeaListActivity: each row shows an entry's titleName, opinionTime and
 * personName. It holds the activity's own list, so the activity's in-place clear and addAll,
 * followed by notifyDataSetChanged, update the rows.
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

public class IdeaListAdapter extends BaseAdapter{
	private ArrayList<IdeaLevyListEntity> arrayList = new ArrayList<IdeaLevyListEntity>();
	private Activity activity;
	public IdeaListAdapter(Activity activity,ArrayList<IdeaLevyListEntity> arrayList) {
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
		// The position is the id, so ids are not stable across refreshes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IdeaLevyListEntity ideaListEntity = arrayList.get(position);
		// A recycled row is reused, and all three texts are rewritten below.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.idea_list_item, null);
		}
		TextView contentTxt =(TextView) convertView.findViewById(R.id.idea_content);
		TextView timeTxt =(TextView) convertView.findViewById(R.id.idea_time);
		TextView nameTxt = (TextView) convertView.findViewById(R.id.idea_name);
		
		// The parser leaves fields it did not find as null, and setText shows them as empty text.
		contentTxt.setText(ideaListEntity.getTitleName());
		timeTxt.setText(ideaListEntity.getOpinionTime());
		nameTxt.setText(ideaListEntity.getPersonName());
		
		return convertView;
	}

}
