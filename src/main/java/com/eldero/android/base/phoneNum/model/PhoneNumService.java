/*
 * Starts three HTTP requests for phone-number data and turns their results into Handler messages.
 * Each request passes this object as listener along with a request id. onSuccess parses the JSON
 * with the matching PhoneNumParserJson method and posts the result with that same id as msg.what.
 * onFail posts an empty message with what 0. Results reach the caller only through the Handler
 * given to the constructor.
 */
package com.eldero.android.base.phoneNum.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;

public class PhoneNumService implements NetRequestListener{
	/**
	 * These ids tag each request and come back as msg.what in the message sent to the handler, so
	 * the handler switches on these fields.
	 */
	public static int REQUEST_GRID = 123;
	public static int REQUEST_LIST = 124;
	public static int REQUEST_DETAILLIST = 125;
	
	private Handler handler;

	public PhoneNumService(Handler handler) {
		super();
		this.handler = handler;
	}
	
	public void requestNumGrid(){
		// Request URLs come from BaseRequestUrl; the list and detail calls add the item id or
		// telephone id they are given.
		NetRequestOnThread.getRequestOnThread(BaseRequestUrl.getInstance().getPhoneGridUrl(), REQUEST_GRID, this);
	}
	
	public void requestNumList(String itemid){
		NetRequestOnThread.getRequestOnThread(BaseRequestUrl.getInstance().getPhoneListUrl(itemid), REQUEST_LIST, this);
	}
	
	public void requestDetailList(String telephoneid){
		NetRequestOnThread.getRequestOnThread(BaseRequestUrl.getInstance().getPhoneDetailListUrl(telephoneid), REQUEST_DETAILLIST, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int id) {

		// The response body is read from the bundle under Constant.JSON_BACK. An id other than the
		// three leaves msg.what at 0 and obj null, which the handler sees the same way as a
		// failure.
		String str = bundle.getString(Constant.JSON_BACK);
		PhoneNumParserJson parser = new PhoneNumParserJson();
		Message msg = new Message();
		if(id == REQUEST_GRID){
			ArrayList<PhoneNumGridEntity> phoneNumGrid = parser.parserGridArray(str);
			msg.what = REQUEST_GRID;
			msg.obj = phoneNumGrid;
		}else if(id == REQUEST_LIST){
			ArrayList<PhoneNumListEntity> phoneNumList = parser.parserListArray(str);
			msg.what = REQUEST_LIST;
			msg.obj = phoneNumList;
		}else if(id == REQUEST_DETAILLIST){
			PhoneNumDetailListEntity phoneNumList = parser.parserDetailListArray(str);
			msg.what = REQUEST_DETAILLIST;
			msg.obj = phoneNumList;
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onFail(Bundle bundle, int id) {

		String error = bundle.getString(Constant.JSON_BACK);
		if (Constant.BAD_NetWork.equals(error)) {
			
		} else if (Constant.SERVER_ERROR.equals(error)) {
			
		} else {
			
		}
		// All three error branches end in this one empty message with what 0.
		handler.sendEmptyMessage(0);
	}

}
