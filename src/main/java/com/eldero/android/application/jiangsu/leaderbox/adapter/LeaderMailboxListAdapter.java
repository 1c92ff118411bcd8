/*
 * Backs the mailbox list view with one row per LeaderMailboxListEntity, showing the title plus the
 * submit date and handling state, each prefixed with a fixed label. The caller's list is stored by
 * reference, so rows follow its current contents. Item ids are row positions.
 */
package com.eldero.android.application.jiangsu.leaderbox.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxListEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class LeaderMailboxListAdapter extends BaseAdapter{

	private Activity activity;
	private ArrayList<LeaderMailboxListEntity> maillist;
	
	public LeaderMailboxListAdapter(ArrayList<LeaderMailboxListEntity> maillist,Activity activity){
		this.activity=activity;
		this.maillist=maillist;
	}
	
	@Override
	public int getCount() {
		return maillist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return maillist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	private class ViewHolder{
		private TextView maillist_item_title;
		private TextView maillist_item_time;
		private TextView maillist_item_state;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   // Every call inflates a new row instead of reusing convertView.
		   View view=LayoutInflater.from(activity).inflate(R.layout.jsgs_leadermailbox_list_item, null);
		 
		   ViewHolder holder=new ViewHolder();
		
		   holder.maillist_item_title=(TextView)view.findViewById(R.id.maillist_item_title);
		   holder.maillist_item_time=(TextView)view.findViewById(R.id.maillist_item_time);
		   holder.maillist_item_state=(TextView)view.findViewById(R.id.maillist_item_state);
		   
		   holder.maillist_item_title.setText(maillist.get(position).getTitle());
		   // Label and value are joined by string concatenation, so a null submit date appears as
		   // the label followed by the text "null"; the state line behaves the same way.
		   holder.maillist_item_time.setText("提交时间:"+maillist.get(position).getSubmitdate());
		   holder.maillist_item_state.setText("处理状态:"+maillist.get(position).getState());
		   
		return view;
	}

}
