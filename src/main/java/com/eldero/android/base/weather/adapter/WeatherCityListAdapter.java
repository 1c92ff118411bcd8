/*
 * Lists cities that can be added, one row each, with the city name and an add icon. Tapping add
 * saves a new database entry carrying that city's id and name, then sends message 1 to the
 * supplied handler. updateListView swaps the shown list and redraws the rows.
 */
package com.eldero.android.base.weather.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.weather.model.WeatherCityEntity;
import com.eldero.android.base.weather.model.WeatherDbManager;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class WeatherCityListAdapter  extends BaseAdapter {
	private Activity activity;
	private ArrayList<WeatherCityEntity> cityList;
	private Handler handler;
	public WeatherCityListAdapter(Activity activity,Handler handler,ArrayList<WeatherCityEntity> cityList){
		this.activity = activity;
		this.handler = handler;
		this.cityList = cityList;
	}
	
	/**
	 * Keeps the passed list itself rather than a copy, and notifyDataSetChanged makes the list
	 * view ask for its count and rows again.
	 */
	public void updateListView(ArrayList<WeatherCityEntity> list){
		cityList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(activity).inflate(
				R.layout.weather_city_list_item, null);
		TextView textView = (TextView) v.findViewById(R.id.city_name_list);
		ImageView add_img = (ImageView) v.findViewById(R.id.item_add);
		textView.setText(cityList.get(position).getCityName());
		add_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeatherDbManager weatherDbManager = new WeatherDbManager(activity);
				WeatherCityEntity entity = new WeatherCityEntity();
				entity.setCityid(cityList.get(position).getCityid());
				entity.setCityName(cityList.get(position).getCityName());
				// Temperatures and the picture URL start out empty; the grid adapter reads an
				// empty picture URL as no data, so a newly added city shows the no-data label
				// there.
				entity.setMaxtemp("");
				entity.setMintemp("");
				entity.setPicurl("");
				weatherDbManager.insertCity2db(entity);
				// Message 1 is the same signal the grid adapter sends after a delete.
				handler.sendEmptyMessage(1);
			}
		});
		return v;
	}
}
