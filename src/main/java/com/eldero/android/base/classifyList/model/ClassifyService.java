/*
 * Fetches a channel's or column's sub-columns from the server and reports back to the activity
 * through its Handler. requestAllcolUrl and requestColUrl store the id and type in fields, add the
 * cached flag from FlagsData to the URL, and start the request. onSuccess later reads those fields
 * to parse and cache the response, so if a second request starts before the first answers, the
 * first response is handled with the second id and type. Cached entries are read with
 * getAllcolInfo on a new thread or with getColInfo on the caller's thread.
 */
package com.eldero.android.base.classifyList.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.sql.FlagsData;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.ArrayList;

public class ClassifyService implements NetRequestListener{
	
	private Activity activity;
	private Handler handler;
	/**
	 * The result code for both request kinds, and also the what of the success message; being 0,
	 * it equals the default what of a new Message.
	 */
	public static int RESOURCE_INFO = 0;
	private String parid;
	private String type;
	
	public ClassifyService(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 请求频道子栏目
	 * @param id
	 */
	public void requestAllcolUrl(String id) {
		this.parid = id;
		type = "2";
		FlagsData flagdata = new FlagsData(activity);
		String flag = flagdata.queryFlags(id, "2");
		String url = BaseRequestUrl.getInstance().getAllcolUrl(id, flag);
		Log.i("fpp123","---------请求频道下栏目信息---------->" + url);
		NetRequestOnThread.getRequestOnThread(url, RESOURCE_INFO, this);
	}
	
	/**
	 * 请求栏目子栏目
	 * @param id
	 */
	public void requestColUrl(String id) {
		this.parid = id;
		type = "3";
		FlagsData flagdata = new FlagsData(activity);
		String flag = flagdata.queryFlags(id, "3");
		String url = BaseRequestUrl.getInstance().getColUrl(id, flag);
		Log.i("fpp123","----请求栏目下子栏目信息-------->" + url);
		NetRequestOnThread.getRequestOnThread(url, RESOURCE_INFO, this);
	}
	
	/**
	 * 获取频道信息接口的回调方法
	 */
	@Override
	public void onSuccess(Bundle bundle, int resultCode) {
		String json = bundle.getString(Constant.JSON_BACK);
		ClassifyParserJson parserjson = new ClassifyParserJson(activity);
		Message msg = new Message();
		if (resultCode == RESOURCE_INFO) {
			parserjson.parserResource(json, parid, type);
			msg.what = RESOURCE_INFO;
		}
		// Sent even when resultCode is not RESOURCE_INFO, in which case what is still 0.
		handler.sendMessage(msg);
	}
	/**
	 * 获取频道信息接口的回调失败方法
	 */
	@Override
	public void onFail(Bundle bundle,int resultCode) {
		// 如果没有网络
		String back = bundle.getString(Constant.JSON_BACK);
		// Only the no-network and server-error answers show a toast; every failure still sends
		// REQUEST_FAIL.
		if(Constant.BAD_NetWork.equals(back)){
			MyToast.getInstance().showToast(activity.getString(R.string.bad_net), activity);
		}else if(Constant.SERVER_ERROR.equals(back)){
			// 如果服务器链接异常
			MyToast.getInstance().showToast(activity.getString(R.string.server_error), activity);
		}
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}
	
	/**
	 * 从数据库中获取所有栏目信息
	 * @param channelid
	 */
	public void getAllcolInfo(final String channelid){
		type = "2";
		new Thread(){
			@Override
			public void run() {
				ArrayList<ClassifyEntity> entityList = new ArrayList<ClassifyEntity>();
				ClassifyData data = new ClassifyData(activity);
				// type is read from the field when the thread runs, so a getColInfo call in
				// between would make this query use "3".
				entityList = data.queryResource(channelid,type);
				Message msg = new Message();
				msg.what = 123;
				msg.obj = entityList;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	public ArrayList<ClassifyEntity> getColInfo(String parid){
		type = "3";
		ClassifyData data = new ClassifyData(activity);
		ArrayList<ClassifyEntity> entityList = new ArrayList<ClassifyEntity>();
		entityList = data.queryResource(parid,type);
		return entityList;
	}
	
}
