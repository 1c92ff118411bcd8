/*
 * Loads one information item's details and hands the parsed entity to the caller's Handler.
 * requestInfodetail starts a threaded request tagged with request code 111 and registers this
 * object as the listener, so the outcome comes back through onSuccess or onFail. onSuccess parses
 * the JSON into an InfoListEntity and sends what 111 with it, or BaseConfig.REQUEST_FAIL if
 * parsing failed; onFail shows a toast for two known failure kinds and then sends REQUEST_FAIL.
 */
package com.eldero.android.application.model.blf;

import android.content.Context;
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

import org.json.JSONObject;

public class MessageBlf implements NetRequestListener {

	/**
	 * Used only in onFail, to load toast strings and to show them.
	 */
	private Context context;
	private Handler handler;

	public MessageBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 
	 * 请求信息详情
	 * 
	 * @param infoID
	 */
	public void requestInfodetail(String infoID) {
		String url = BaseRequestUrl.getInstance().getInfoDetailUrl(infoID);
		// The code 111 is returned with the callback and is the only code onSuccess acts on.
		NetRequestOnThread.getRequestOnThread(url, 111, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int requestcode) {
		String json = bundle.getString(Constant.JSON_BACK);
		// Replies tagged with any other code are dropped without a message to the Handler.
		if (requestcode == 111) {
			InfoListEntity entity = parserInfodetail(json);
			Message message = new Message();
			// parserInfodetail returns null only when an exception is thrown, so a reply with none
			// of the expected keys still yields an entity and what 111.
			message.what = entity == null ? BaseConfig.REQUEST_FAIL : 111;
			message.obj = entity;
			handler.sendMessage(message);
		}

	}

	@Override
	public void onFail(Bundle bundle, int requestcode) {
		String msg = bundle.getString(Constant.JSON_BACK);
		// Only these two failure strings get a toast; any other value fails silently, but the
		// Handler is told in every case.
		if (Constant.BAD_NetWork.equals(msg)) {
			MyToast.getInstance().showToast(
					context.getString(R.string.bad_net), context);
		} else if (Constant.SERVER_ERROR.equals(msg)) {
			MyToast.getInstance().showToast(
					context.getString(R.string.server_error), context);
		}
		Message message = new Message();
		message.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(message);
	}

	/**
	 * Copies each known key into the entity only when isNull is false, that is when the key exists
	 * and its value is not JSON null; getString turns numbers into text, so an orderid of 5 is
	 * stored as "5".
	 */
	private InfoListEntity parserInfodetail(String json) {
		InfoListEntity entity = new InfoListEntity();
		try {
			// Unparsable or null json throws here and the method returns null, which onSuccess
			// reports as REQUEST_FAIL.
			JSONObject object = new JSONObject(json);
			if (!object.isNull("resourceid")) {
				entity.setResourceId(object.getString("resourceid"));
			}
			if (!object.isNull("resname")) {
				entity.setResName(object.getString("resname"));
			}
			if (!object.isNull("titleid")) {
				entity.setInfoId(object.getString("titleid"));
			}
			if (!object.isNull("titletext")) {
				entity.setInfotitle(object.getString("titletext"));
			}
			if (!object.isNull("subtitle")) {
				entity.setSubTilte(object.getString("subtitle"));
			}
			if (!object.isNull("time")) {
				entity.setTime(object.getString("time"));
			}
			if (!object.isNull("source")) {
				entity.setSource(object.getString("source"));
			}
			if (!object.isNull("orderid")) {
				entity.setOrderId(object.getString("orderid"));
			}
			if (!object.isNull("imageurl")) {
				entity.setImageurl(object.getString("imageurl"));
			}
			if (!object.isNull("url")) {
				entity.setUrl(object.getString("url"));
			}
			if (!object.isNull("topid")) {
				entity.setTopId(object.getString("topid"));
			}
			if (!object.isNull("poilocation")) {
				entity.setPoiLocation(object.getString("poilocation"));
			}
			if (!object.isNull("poitype")) {
				entity.setPoitype(object.getString("poitype"));
			}
			if (!object.isNull("address")) {
				entity.setAddress(object.getString("address"));
			}
			if (!object.isNull("infotype")) {
				entity.setInfoType(object.getString("infotype"));
			}
			if (!object.isNull("listtype")) {
				entity.setListType(object.getString("listtype"));
			}
			if (!object.isNull("ztid")) {
				entity.setZtid(object.getString("ztid"));
			}
			if (!object.isNull("zname")) {
				entity.setZname(object.getString("zname"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return entity;
	}

}
