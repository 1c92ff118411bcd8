/*
 * Fetches weather and city data off the main thread and reports results to the caller's Handler as
 * Messages. requestWeatherInfo issues a request through NetRequestOnThread and posts the parsed
 * WeatherEntity with what set to WEATHERINFO. requestCity downloads and stores the city list in an
 * AsyncTask, then posts an empty CITY message. getCityList reads the stored cities on a new thread
 * and posts them with what set to 111. All of these share the one Handler, which tells them apart
 * by what.
 */
package com.eldero.android.base.weather.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.weather.activity.WeatherHome;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.sql.FlagsData;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

public class WeatherService implements NetRequestListener {

	/**
	 * Used both as request codes and as Message.what values, so the handler can tell weather
	 * results apart from city-list completions.
	 */
	public static int WEATHERINFO = 123;
	public static int CITY = 456;
	private Handler handler;
	private Context context;

	public WeatherService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 获得城市
	 */
	public void getCityList(){
		new Thread(){
			public void run(){
				WeatherDbManager weatherDbManager = new WeatherDbManager(context);
				ArrayList<WeatherCityEntity> citys = new ArrayList<WeatherCityEntity>();
				citys = weatherDbManager.queryCity();
				Message msg = new Message();
				msg.what = 111;
				// Holds the list from queryCity, which is empty when the table is empty or the
				// query failed.
				msg.obj = citys;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 请求天气信息
	 *
	 * @param cityid
	 * @param isDell
	 */
	public void requestWeatherInfo(final String cityid, String isDell) {

		BaseRequestUrl baseRequestUrl = BaseRequestUrl.getInstance();
		String url = baseRequestUrl.getWeatherInfoUrl(WeatherHome.resourceid, cityid, isDell);
		NetRequestOnThread.getRequestOnThread(url, WEATHERINFO, new NetRequestListener() {
            @Override
            public void onSuccess(Bundle backParams, int requestCode) {
                String jsonback = backParams.getString(Constant.JSON_BACK);
                WeatherParserJson pasModel = new WeatherParserJson(context);
                Message msg = new Message();
                // Parsing also writes the cityedit picture URL for cityid. The entity is posted
                // even for a non-200 resultcode, in which case it carries no sections.
                WeatherEntity weathermodel = pasModel.parserWeather(jsonback,cityid);

                msg.what = WEATHERINFO;
                msg.obj = weathermodel;
                handler.sendMessage(msg);
            }

            // Failures are ignored, so the handler receives no message when the weather request
            // fails.
            @Override
            public void onFail(Bundle backParams, int requestCode) {
            }
        });
	}

	/**
	 * 请求城市列表
	 */
	public void requestCity() {

		new AsyncTask<String, Integer, String>() {
			String flag = "fail";

			@Override
			protected String doInBackground(String... params) {
				FlagsData flagsData = new FlagsData(context);
				String srcF = flagsData.queryFlags("1", "6");

				BaseRequestUrl baseRequestUrl = BaseRequestUrl.getInstance();
				String url = baseRequestUrl.getWeatherCityUrl(WeatherHome.resourceid,srcF);

				// Without a network no request is made, the result stays "fail", and no message is
				// sent.
				if (NetStateUtil.NetworkIsAvailable(context)) {
					String cityres = HttpUtil.getRequest(url);
					if (!(cityres == null) && !("".equals(cityres))) {
						WeatherParserJson json = new WeatherParserJson(context);
						json.parserCity(cityres);
					}
					// An empty or null body skips parsing but still counts as success, so the
					// handler is told CITY even though nothing was stored.
					flag = "success";
				} else {
					flag = "fail";
				}
				return flag;
			}

			@Override
			protected void onPostExecute(String resultres) {
				if ("success".equals(resultres)) {
					Message msg = new Message();
					msg.what = CITY;
					handler.sendMessage(msg);
				}
			}
		}.execute();
	}

	@Override
	public void onSuccess(Bundle backParams, int requestCode) {
		String jsonback = backParams.getString(Constant.JSON_BACK);
		WeatherParserJson json = new WeatherParserJson(context);
		Message msg = new Message();
		// Only the CITY request code is handled here; requestWeatherInfo uses its own anonymous
		// listener instead of this one.
		if (requestCode == CITY) {
			json.parserCity(jsonback);
			msg.what = CITY;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFail(Bundle backParams, int requestCode) {
		String error = backParams.getString(Constant.JSON_BACK);
		// Both known error strings are matched, but neither branch takes any action.
		if (Constant.BAD_NetWork.equals(error)) {//当网络不可用时

		} else if (Constant.SERVER_ERROR.equals(error)) {//当接口超时时

		}
	}
}
