/*
 * Loads channel menu data for a UI Handler, either from the local table or from the server.
 * getChannelsList reads the table on a new thread and sends the list with what 123.
 * requestChannels fetches the channel URL with request code BASE_CHANNElS, and onSuccess stores
 * the reply through BaseFrameParserJson before sending a message with no payload, so the handler
 * is expected to reload from the table. onFail shows a toast for a bad network or server error and
 * sends REQUEST_FAIL.
 */
package com.eldero.android.base.baseframe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.ArrayList;

/**
 * 框架业务类
 */
public class BaseFrameService implements NetRequestListener {
	// 频道栏目请求标识
	public static int BASE_CHANNElS = 0;
	// 上下文对象
	private Context context;
	// 接收子线程回调消息
	private Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param handler
	 *            接收子线程回调消息
	 */
	public BaseFrameService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 从DB得到频道框架分类集合
	 */
	public void getChannelsList() {
		new Thread() {
			@Override
			public void run() {
				ArrayList<BaseFrameEntity> list = new ArrayList<BaseFrameEntity>();
				BaseFrameData baseFrameData = new BaseFrameData(context);
				list = baseFrameData.queryChannles();
				// The list arrives in msg.obj; an error inside queryChannles yields an empty or
				// partial list rather than no message.
				Message msg = new Message();
				msg.what = 123;
				msg.obj = list;
				handler.sendMessage(msg);
			};

		}.start();
	}

	/**
	 * 请求得到频道框架分类集合
	 */
	public void requestChannels() {
		NetRequestOnThread.getRequestOnThread(
				BaseRequestUrl.getInstance().getChannleUrl(), BASE_CHANNElS,
				this);
	}

	@Override
	public void onSuccess(Bundle bundleBack, int requestCode1) {
		String json = bundleBack.getString(Constant.JSON_BACK);
		BaseFrameParserJson baseFrameParserJson = new BaseFrameParserJson(
				context);
		// A new Message has what 0, which equals BASE_CHANNElS, so the handler gets that code even
		// when another request code arrives.
		Message msg = new Message();
		if (requestCode1 == BASE_CHANNElS) {
			baseFrameParserJson.parserChannles(json);
			msg.what = BaseFrameService.BASE_CHANNElS;
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onFail(Bundle bundleBack, int requestCode) {
		String back = bundleBack.getString(Constant.JSON_BACK);
		if (Constant.BAD_NetWork.equals(back)) {
			MyToast.getInstance().showToast(context.getString(R.string.bad_net),
					context);
		} else if (Constant.SERVER_ERROR.equals(back)) {
			MyToast.getInstance().showToast(
					context.getString(R.string.server_error), context);
		}

		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}

}
