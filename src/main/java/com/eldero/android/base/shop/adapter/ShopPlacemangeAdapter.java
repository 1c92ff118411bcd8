/*
 * Lists saved delivery addresses as numbered rows, tinting the default entry with one color and
 * the rest with another. While drawing a row whose defaults flag is "1", it stores that entry's
 * name, phone, place and postcode in the preferences under default_* keys. ShopSubmit reads those
 * keys when it sends an order.
 */
package com.eldero.android.base.shop.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.shop.model.ShopPlaceEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class ShopPlacemangeAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<ShopPlaceEntity> shopplacelist;
	private SharedPreferences sharedPreferences;

	public ShopPlacemangeAdapter(ArrayList<ShopPlaceEntity> shopplacelist, Activity activity) {
		this.activity = activity;
		this.shopplacelist = shopplacelist;
		sharedPreferences = activity.getSharedPreferences("hongze",0);
	}
	@Override
	public int getCount() {
		return shopplacelist.size();
	}

	@Override
	public Object getItem(int position) {
		return shopplacelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated on every call and convertView is not reused, so the ViewHolder
		// only groups the four views locally.
		convertView = LayoutInflater.from(activity).inflate(R.layout.shop_placemanage_item, null);
		holder = new ViewHolder();
		holder.num = (TextView) convertView.findViewById(R.id.num);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.phones = (TextView) convertView.findViewById(R.id.phones);
		holder.place = (TextView) convertView.findViewById(R.id.place);
		// Only the exact string "1" marks the default. The default_* values are rewritten each
		// time such a row is drawn, so if several rows carry "1", the one drawn last wins.
		if("1".equals(shopplacelist.get(position).getDefaults())){
			holder.num.setTextColor(activity.getResources().getColor(R.color.top_bg_color));
			holder.name.setTextColor(activity.getResources().getColor(R.color.top_bg_color));
			holder.phones.setTextColor(activity.getResources().getColor(R.color.top_bg_color));
			holder.place.setTextColor(activity.getResources().getColor(R.color.top_bg_color));
			sharedPreferences.edit().putString("default_name", shopplacelist.get(position).getName()).commit();
			sharedPreferences.edit().putString("default_phone", shopplacelist.get(position).getPhone()).commit();
			sharedPreferences.edit().putString("default_place", shopplacelist.get(position).getPlace()).commit();
			sharedPreferences.edit().putString("default_postcode", shopplacelist.get(position).getPostcode()).commit();
		}else{
			holder.num.setTextColor(activity.getResources().getColor(R.color.art_time_color));
			holder.name.setTextColor(activity.getResources().getColor(R.color.art_time_color));
			holder.phones.setTextColor(activity.getResources().getColor(R.color.art_time_color));
			holder.place.setTextColor(activity.getResources().getColor(R.color.art_time_color));
		}
		// Row numbers start at 1, so position 0 shows "1".
		holder.num.setText(String.valueOf(position+1));
		holder.name.setText(shopplacelist.get(position).getName());
		holder.phones.setText(shopplacelist.get(position).getPhone());
		holder.place.setText(shopplacelist.get(position).getPlace());
		return convertView;
	}
	private class ViewHolder{
		private TextView num,name,phones,place;
	}
}
