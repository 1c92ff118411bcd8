/*
 * Sends a search request on a worker thread and passes its outcome to the Handler given at
 * construction. requestInfoList builds the URL and tags the request with INFO_LIST. onSuccess
 * parses the JSON and sends a Message carrying the list. onFail shows a toast for known errors and
 * sends a REQUEST_FAIL Message.
 */
package com.eldero.android.base.search.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.ArrayList;

/**
 * 检索逻辑类
 */
public class SearchService implements NetRequestListener{

	public static int INFO_LIST = 111;//资讯列表
	private Activity activity;
	private Handler handler;

	public SearchService(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	public void requestInfoList(String keyWord,String resourceid,int nowpage){
		String requestUrl = BaseRequestUrl.getInstance().getSearchInfoUrl(keyWord,resourceid,nowpage);
		// This service is the listener, so onSuccess or onFail receives the reply along with the
		// request code passed here.
		NetRequestOnThread.getRequestOnThread(requestUrl, INFO_LIST, this);
	}
	
	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		String json = bundle.getString(Constant.JSON_BACK);
		SearchParserJson parser = new SearchParserJson(activity);
		ArrayList<InfoListEntity> resourcetitle = null;
		Message msg = new Message();
		// For any other request code the Message is sent anyway, with what left at 0 and no obj.
		if(requestCode == INFO_LIST){
			resourcetitle = new ArrayList<InfoListEntity>();
			resourcetitle = parser.parserInfo(json);
			msg.what = INFO_LIST;
			msg.obj = resourcetitle;
		}
		// sendMessage hands the result to the thread the handler belongs to, where it may touch
		// views.
		handler.sendMessage(msg);
	}

	@Override
	public void onFail(Bundle bundle, int requestCode) {
		String result = bundle.getString(Constant.JSON_BACK);
		// Only the two known error strings get a toast; the failure Message below is sent in every
		// case.
		if (Constant.BAD_NetWork.equals(result)) {
			MyToast.getInstance().showToast(
					activity.getString(R.string.bad_net), activity);
		} else if (Constant.SERVER_ERROR.equals(result)) {
			MyToast.getInstance().showToast(
					"未能检索到任何信息", activity);
		}
		Message message = new Message();
		message.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(message);
	}
}
