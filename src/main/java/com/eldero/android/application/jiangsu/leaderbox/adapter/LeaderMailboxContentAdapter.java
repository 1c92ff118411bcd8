/*
 * Backs a list view with one row per LeaderMailboxContentEntity: handledate goes into time2,
 * handler into people2 and opinion into state2. The caller's list is kept by reference, so count
 * and rows reflect its contents when the view asks, and positions double as item ids.
 */
package com.eldero.android.application.jiangsu.leaderbox.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxContentEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class LeaderMailboxContentAdapter extends BaseAdapter{

	private Activity activity;
	private ArrayList<LeaderMailboxContentEntity> contentlist;
	
	public LeaderMailboxContentAdapter(ArrayList<LeaderMailboxContentEntity> contentlist,Activity activity){
		this.activity=activity;
		this.contentlist=contentlist;
	}
	
	@Override
	public int getCount() {
		return contentlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return contentlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	private class ViewHolder{
		private TextView time2;
		private TextView people2;
		private TextView state2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   // Inflates a fresh row with no parent on every call, ignoring convertView, so the
		   // ViewHolder never outlives one call.
		   View view=LayoutInflater.from(activity).inflate(R.layout.jsgs_leadermailboxcontent_item, null);
		 
		   ViewHolder holder=new ViewHolder();
	
		   holder.time2=(TextView)view.findViewById(R.id.time2);
		   holder.people2=(TextView)view.findViewById(R.id.people2);
		   holder.state2=(TextView)view.findViewById(R.id.state2);
		   
		   // Fields are shown exactly as stored; no formatting of the date or opinion happens
		   // here.
		   holder.time2.setText(contentlist.get(position).getHandledate());
		   holder.people2.setText(contentlist.get(position).getHandler());
		   holder.state2.setText(contentlist.get(position).getOpinion());
		   
		return view;
	}

}
