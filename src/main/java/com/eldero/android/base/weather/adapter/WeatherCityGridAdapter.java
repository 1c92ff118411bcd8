/*
 * Shows the saved cities as a two-column grid of square cells, each with the city name, a weather
 * picture or a no-data label, and a delete icon on every cell except the first. Tapping delete
 * removes that city from the database by its id and sends message 1 to the supplied handler. The
 * handler's owner decides what message 1 does; this adapter never changes its own list. The cell
 * size is worked out once, in the constructor, from the screen width and density.
 */
package com.eldero.android.base.weather.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.weather.model.WeatherCityEntity;
import com.eldero.android.base.weather.model.WeatherDbManager;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class WeatherCityGridAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<WeatherCityEntity> arrayList;
	/**
	 * Side length in pixels of each square cell, set by computeGridSize before any getView call.
	 */
	private int widht;
	private Handler handler;
	
	public WeatherCityGridAdapter(Activity activity,ArrayList<WeatherCityEntity> arrayList,
			Handler handler){
		this.activity = activity;
		this.arrayList = arrayList;
		this.handler = handler;
		computeGridSize();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and given the square size held in widht.
		View v = LayoutInflater.from(activity).inflate(
				R.layout.weather_addcity_item, null);
		v.setLayoutParams(new AbsListView.LayoutParams(widht, widht));
		TextView textView = (TextView) v.findViewById(R.id.city_name);
		ImageView delete_img = (ImageView) v.findViewById(R.id.city_delete_img);
		ImageView item_img = (ImageView) v.findViewById(R.id.item_img);
		TextView item_nodata = (TextView) v.findViewById(R.id.item_nodata);
		// The first city cannot be deleted
		if(position == 0){
			delete_img.setVisibility(View.GONE);
		}else{
			delete_img.setVisibility(View.VISIBLE);
		}
		String picurl = arrayList.get(position).getPicurl();
		// A null or empty picture URL hides the image and shows the no-data label instead.
		if(picurl==null || "".equals(picurl)){
			item_img.setVisibility(View.GONE);
			item_nodata.setVisibility(View.VISIBLE);
		}else{
			WeatherWhichCityAdapter.setWeatherPic(item_img, picurl);
		}
		delete_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeatherDbManager weatherDbManager = new WeatherDbManager(activity);
				// The city id is read from the list when the icon is clicked, so it comes from
				// whatever entry sits at this position at that moment.
				weatherDbManager.deleteCityById(arrayList.get(position).getCityid());
				handler.sendEmptyMessage(1);
			}
		});
		textView.setText(arrayList.get(position).getCityName());
		return v;
	}
	
	// Two square cells per row, minus 45dp of spacing
	private void computeGridSize() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: at 1080 pixels wide and 480 dpi, 45dp is 3 × 45 = 135 pixels, so each cell is
		// (1080 − 135) / 2 = 472.5, truncated to 472.
		widht = (int) ((dm.widthPixels - ((dm.densityDpi / 160.0) * 45)) / 2);
	}

}
