/*
 * Shows one city's weather in a pull-to-refresh list. It must be created through getWhichFragment,
 * which stores the city as a Parcelable argument. onCreateView reads the city id and name from
 * that argument, binds the list, builds the handler and service, then requests weather. The
 * service replies through the handler, which ends the refresh and fills the list; a pull or a
 * message 0 requests the data again.
 */
package com.eldero.android.base.weather.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.base.weather.adapter.WeatherWhichCityAdapter;
import com.eldero.android.base.weather.model.WeatherCityEntity;
import com.eldero.android.base.weather.model.WeatherEntity;
import com.eldero.android.base.weather.model.WeatherService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PushRefreshListView;

@SuppressLint("HandlerLeak")
public class WeatherWhichCity extends Fragment implements
		PushRefreshListView.OnRefreshListener {

	private View                 root;
	private WeatherService       weatherService;
	private PushRefreshListView  pulllistview;
	private Handler              handler;
	private WeatherEntity        weatherInfo;
	private WeatherWhichCityAdapter classifyListsAdapter;
	private String               citycode = "";
	private String               cityname = "";
	private WeatherCityEntity    cityInfo;

	public static WeatherWhichCity getWhichFragment(WeatherCityEntity cityinfo) {
		WeatherWhichCity fragment = new WeatherWhichCity();
		Bundle bundle = new Bundle();
		bundle.putParcelable("cityInfo", cityinfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getArguments is only set by getWhichFragment, so creating the fragment another way
		// leaves nothing to read here.
		cityInfo = (WeatherCityEntity) getArguments().getParcelable("cityInfo");
		citycode = cityInfo.getCityid();
		cityname = cityInfo.getCityName();
		
		root = inflater.inflate(R.layout.weather_classify_fragment_item,container, false);

		findViewById();
		initView();
        // Must follow initView, which creates weatherService.
        requestData();
		return root;
	}
	
	private void findViewById(){
		pulllistview = (PushRefreshListView) root.findViewById(R.id.pulllist);
		pulllistview.setonRefreshListener(this);
		pulllistview.lastUpdatedTextView.setTextColor(Color.WHITE);
	}
	
	public void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Called for every message, so the refresh indicator stops whatever the reply.
				pulllistview.onRefreshComplete();
				if (msg.what == WeatherService.WEATHERINFO) {
					weatherInfo = (WeatherEntity) msg.obj;
					//ListView添加adapter
					classifyListsAdapter = new WeatherWhichCityAdapter(getActivity(),weatherInfo,handler);
					pulllistview.setAdapter(classifyListsAdapter);
				}else if(msg.what == 0){
					requestData();
				}
			}
		};
		weatherService = new WeatherService(getActivity(), handler);
	}

	private void requestData() {
		weatherService.requestWeatherInfo(citycode, cityname);
	}

	@Override
	public void onRefresh() {
		requestData();
	}
}
