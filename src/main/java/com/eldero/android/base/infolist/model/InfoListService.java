/*
 * Fetches info lists from the server into the local database and reads them back for a screen,
 * reporting through the caller's Handler. requestInfoList fills missing paging keys from the
 * database, builds the request URL and starts a network call. That call's callback records the
 * list type and passes the reply to onSuccess. onSuccess lets InfoListParserJson store the reply
 * and then sends INFO_LIST, while failures send BaseConfig.REQUEST_FAIL. getInfoList and
 * getBannerInfoList read stored rows on a new thread and post them with what 123 and 456.
 */
package com.eldero.android.base.infolist.model;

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

public class InfoListService implements NetRequestListener {
	
	/**
	 * Serves both as the request number given to NetRequestOnThread and as the what of the success
	 * message.
	 */
	public static int INFO_LIST = 0;//资讯列表
	
	private Activity activity;
	
	private Handler handler;
	
	/**
	 * Set back to its own request's type by each reply of requestInfoList and read in onSuccess.
	 */
	private int type;
	
	public InfoListService(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	public boolean isRead(String infoId) {
		InfoData infoData = new InfoData(activity);
		return infoData.isRead(infoId);
	}
	
	
	/**
	 * The query runs on a new thread, and the Handler delivers the list on its own thread, where
	 * the caller reads it from msg.obj.
	 */
	public void getInfoList(final String resourceid,final int orderType,final int nowpage) {
		Thread getInfoListThread = new Thread(){
			public void run() {
				ArrayList<InfoListEntity> listInfo = new ArrayList<InfoListEntity>();
				InfoData infoData = new InfoData(activity);
				listInfo = infoData.queryInfo(resourceid, orderType, nowpage);
				
				Message msg = new Message();
				msg.what = 123;
				msg.obj = listInfo;
				handler.sendMessage(msg);
			}
		};
		getInfoListThread.start();
	}
	
	public void getBannerInfoList(final String infoid,final int orderType,  final int pageindex) {
		Thread getInfoListThread = new Thread(){
			public void run() {
				ArrayList<InfoListEntity> listInfo = new ArrayList<InfoListEntity>();
				InfoData infoData = new InfoData(activity);
				listInfo = infoData.queryBannerInfo(infoid, orderType);
				
				Message msg = new Message();
				msg.what = 456;
				msg.obj = listInfo;
				handler.sendMessage(msg);
			}
		};
		
		getInfoListThread.start();
	}
	
	public void requestInfoList(String resourceId,int orderType,String topId, String orderId,String time,int type,int nowpage) {
		
		final int listType = type;
		
		FlagsData flagsData=new FlagsData(activity);
		// Read before the request so that the URL carries the stored flag of kind "4" for this
		// resource.
		String flag=flagsData.queryFlags(resourceId, "4");
		
		
		
		InfoData infoData = new InfoData(activity);
		
		if(type==1){
			if(orderType==1){/*===1最新版本按topid===*/
				   //如果orderId和TopId都不为空，返回当前值
			if(!"".equals(orderId)&&!"".equals(topId))
			{
			}else
				{
				//否则 返回数据库中最新的topid
				topId=infoData.maxTopid(resourceId);
				// For orderType 1, the given topId and orderId are kept only when both are
				// non-empty; otherwise both are replaced. For example, topId "12" with orderId ""
				// yields the database's max topid and min orderid. A null value is not equal to
				// "", so it counts as given.
				orderId=infoData.minOrderid(resourceId);
				
			}
			}else if(orderType==2){/*===2最新版本按时间===*/
				   //如果time不为空，返回当前值
				if(!"".equals(time))
				{
				}else
					{
					//否则 返回数据库中最新的time
					time=infoData.maxTime(resourceId);
					
				}
			}	 
		}
		
		
		
		
		
		
		//获得请求url的地址
		String url = BaseRequestUrl.getInstance().getUrlInfo(resourceId,orderType,topId,orderId,time,flag,type,nowpage);
		
		Log.i("gdt", "------url---->"+url);
		
		NetRequestOnThread.getRequestOnThread(url, INFO_LIST, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestNum) {
				InfoListService.this.type = listType;
				InfoListService.this.onSuccess(bundle, requestNum);
			}
			@Override
			public void onFail(Bundle bundle, int requestNum) {
				InfoListService.this.onFail(bundle, requestNum);
			}
		});
		
	}


	@Override
	public void onSuccess(Bundle bundle, int requestNum) {
		//请求成功
		String jsonBack = bundle.getString(Constant.JSON_BACK);
		InfoListParserJson parserJson = new InfoListParserJson(activity);
		
		Message msg = new Message();
		
		if(requestNum == INFO_LIST) {
			ArrayList<InfoListEntity> listInfo = new ArrayList<InfoListEntity>();
			
			parserJson.parserInfo(jsonBack, type);//解析数据并保存到数据库 ，
			
			msg.what = INFO_LIST;
			// The message carries an empty list; the parsed rows are in the database, so the
			// receiver has to read them from there.
			msg.obj = listInfo;
		}

		handler.sendMessage(msg);
	}
	@Override
	public void onFail(Bundle bundle, int requestNum) {
		String jsonback = bundle.getString(Constant.JSON_BACK);
		
		// The toast appears only for the bad-network marker, but every failure still sends
		// REQUEST_FAIL.
		if(Constant.BAD_NetWork.equals(jsonback)) MyToast.getInstance().showToast(activity.getString(R.string.bad_net), activity);
		
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		
		handler.sendMessage(msg);
	}
}
