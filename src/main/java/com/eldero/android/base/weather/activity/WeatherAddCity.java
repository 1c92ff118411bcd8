/*
 * Lets the user search a city list and add cities to the saved set, or pick a saved city to show.
 * Views are bound first, then initView wires a Handler that both the WeatherService and the
 * adapters post to: message 111 replaces cityList, and message 1 reloads the saved-city grid and
 * tells WeatherHome to rebuild its pager. Typing in the search box filters cityList into
 * filterDateList and swaps the grid for the list. Tapping a list row saves that city; tapping a
 * grid cell sends its position to WeatherHome and closes the screen.
 */
package com.eldero.android.base.weather.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.weather.adapter.WeatherCityGridAdapter;
import com.eldero.android.base.weather.adapter.WeatherCityListAdapter;
import com.eldero.android.base.weather.model.WeatherCityEntity;
import com.eldero.android.base.weather.model.WeatherDbManager;
import com.eldero.android.base.weather.model.WeatherService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.OtherUtil;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeatherAddCity extends BaseActivity {

	private ImageView                 close_city;
	private Button                    addcity_close;
	private EditText                  search_et;
	private ListView                  cityListView;
	private GridView                  cityGridView;
	/**
	 * Created in initView before weatherService, because the service is built with it.
	 */
	private Handler                   handler;
	private WeatherService            weatherService;
	private ArrayList<WeatherCityEntity> addCityList = new ArrayList<WeatherCityEntity>();
	private ArrayList<WeatherCityEntity> cityList = new ArrayList<WeatherCityEntity>();
	/**
	 * Rows currently shown by the list; list item clicks index into this, so it must match what
	 * updateListView was last given.
	 */
	private ArrayList<WeatherCityEntity> filterDateList = new ArrayList<WeatherCityEntity>();
	private WeatherCityGridAdapter       addCityAdapter;
	private WeatherCityListAdapter       cityListAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_addcity);

		// Views must be bound first, since initView attaches listeners and adapters to them.
		findViewById();
		initView();
	}

	private void findViewById() {
		close_city = (ImageView) findViewById(R.id.close_city);
		addcity_close = (Button) findViewById(R.id.addcity_close);
		search_et = (EditText) findViewById(R.id.search_et);
		cityListView = (ListView) findViewById(R.id.city_list);
		cityGridView = (GridView) findViewById(R.id.city_grid);
		cityGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}


	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == WeatherService.CITY) {
					// A WeatherService.CITY message is answered by asking the service for the list
					// again.
					weatherService.getCityList();
				}else if(msg.what == 111){
					// Replaces only the field; the list adapter keeps its earlier list until
					// filterData next calls updateListView, which reads this new cityList.
					cityList = (ArrayList<WeatherCityEntity>) msg.obj;
				}else if(msg.what == 1){
					initAddCity();
					cityListView.setVisibility(View.GONE);
					cityGridView.setVisibility(View.VISIBLE);
					// Message 0 makes WeatherHome reread saved cities and rebuild its pager while
					// keeping its current page.
					WeatherHome.handler.sendEmptyMessage(0);
				}
			}
		};
		weatherService = new WeatherService(WeatherAddCity.this, handler);

		getCity();
		// Sorted by getFirstletter so the unfiltered list groups cities by initial.
		Collections.sort(cityList, new PinyinComparator());
		cityListAdapter = new WeatherCityListAdapter(WeatherAddCity.this, handler, cityList);
		cityListView.setAdapter(cityListAdapter);
		initAddCity();

		addcity_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new OtherUtil();
				OtherUtil.closeSoftInput(WeatherAddCity.this);
				finish();
				overridePendingTransition(0,R.anim.activity_out);
			}
		});

		close_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the search results without clearing the typed text.
				cityListView.setVisibility(View.GONE);
				cityGridView.setVisibility(View.VISIBLE);
			}
		});
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
				cityListView.setVisibility(View.VISIBLE);
				cityGridView.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
				WeatherDbManager wDbManager = new WeatherDbManager(WeatherAddCity.this);
				WeatherCityEntity addcity = new WeatherCityEntity();
				addcity.setCityid(filterDateList.get(arg2).getCityid());
				addcity.setCityName(filterDateList.get(arg2).getCityName());
				// New cities start with empty temperature and picture fields.
				addcity.setMaxtemp("");
				addcity.setMintemp("");
				addcity.setPicurl("");
				// A city id already in the database is not inserted twice; the user gets a toast
				// saying this city was already added instead.
				if(!wDbManager.addCityIsExist(filterDateList.get(arg2).getCityid())){
					wDbManager.insertCity2db(addcity);
				}else{
					MyToast.getInstance().showToast("此城市已添加过", WeatherAddCity.this);
				}
				// Sent in both cases, so the grid and WeatherHome are refreshed even for a
				// duplicate.
				handler.sendEmptyMessage(1);
			}
		});

		cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Message msg = new Message();
				msg.what = 1;
				// The grid position matches WeatherHome's page index because both lists come from
				// getMyCitys.
				msg.arg1 = arg2;
				WeatherHome.handler.sendMessage(msg);
				finish();
			}
		});
	}


	private void getCity() {
		// Results come back through the handler as messages such as 111.
		weatherService.getCityList();
		weatherService.requestCity();
	}

	private void initAddCity() {
		WeatherDbManager cityDbManager = new WeatherDbManager(WeatherAddCity.this);
		// Reread from the database on every call, so the grid shows the rows as stored now.
		addCityList = cityDbManager.getMyCitys();
		addCityAdapter = new WeatherCityGridAdapter(WeatherAddCity.this,addCityList,handler);
		cityGridView.setAdapter(addCityAdapter);
	}

	private void filterData(String query) {
		filterDateList.clear();
		// An empty query, for example after deleting all text, shows every city.
		if (TextUtils.isEmpty(query)) {
			filterDateList.addAll(cityList);
		} else {
			for (WeatherCityEntity datelist : cityList) {
				String city = datelist.getCityName();
				// A city matches if its acronym equals the query exactly, its name contains the
				// query anywhere, or its spell name starts with it; a query equal to a city's
				// acronym but found nowhere else still matches.
				if (datelist.getAcronym().equals(query.toString())
						|| city.indexOf(query.toString()) != -1
						|| datelist.getSpellName().startsWith(query.toString())) {
					filterDateList.add(datelist);
				}
			}
		}
		// Collections.sort is stable, so cities sharing a first letter keep their cityList order.
		Collections.sort(filterDateList, new PinyinComparator());
		cityListAdapter.updateListView(filterDateList);
	}

	class PinyinComparator implements Comparator<WeatherCityEntity> {
		@Override
		public int compare(WeatherCityEntity o1, WeatherCityEntity o2) {
			// Orders only by getFirstletter; ties are left to the sort's stability.
			return o1.getFirstletter().compareTo(o2.getFirstletter());
		}
	}

}
