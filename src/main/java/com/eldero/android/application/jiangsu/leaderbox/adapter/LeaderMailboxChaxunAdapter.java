/*
 * Backs a list view with one row per LeaderMailboxChaxunEntity, showing its transaction number in
 * num1 and its query code in num2. The constructor keeps a reference to the caller's list, so
 * count and rows follow whatever that list holds when the view asks. Item ids are simply row
 * positions.
 */
package com.eldero.android.application.jiangsu.leaderbox.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxChaxunEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class LeaderMailboxChaxunAdapter extends BaseAdapter{

	private Activity activity;
	private ArrayList<LeaderMailboxChaxunEntity> searchlist;
	
	public LeaderMailboxChaxunAdapter(ArrayList<LeaderMailboxChaxunEntity> searchlist,Activity activity){
		this.activity=activity;
		this.searchlist=searchlist;
	}
	
	@Override
	public int getCount() {
		return searchlist.size();
	}

	@Override
	public Object getItem(int position) {
		return searchlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder{
		private TextView num1;
		private TextView num2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   // A new row is inflated on every call and convertView is never reused, so the holder is
		   // just a local grouping of the two text views.
		   View view=LayoutInflater.from(activity).inflate(R.layout.jsgs_leadermailboxchaxun_item, null);
		 
		   ViewHolder holder=new ViewHolder();
	
		   holder.num1=(TextView)view.findViewById(R.id.num1);
		   holder.num2=(TextView)view.findViewById(R.id.num2);
		   // Each drawn row logs both values under the tag "gdt", once per getView call, so
		   // scrolling repeats the logs.
		   Log.i("gdt", "---------getTransactno---------"+searchlist.get(position).getTransactno());
		   Log.i("gdt", "------getQuerycode------------"+searchlist.get(position).getQuerycode());
		   holder.num1.setText(searchlist.get(position).getTransactno());
		   holder.num2.setText(searchlist.get(position).getQuerycode());
		return view;
	}

}
