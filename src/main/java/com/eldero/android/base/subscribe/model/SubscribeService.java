/*
 * Fetches the subscribe screen data over the network and reads the stored copy back from
 * SubscribeDao. Each request method builds a URL through BaseRequestUrl and starts a background
 * request tagged with one of the four codes below. onSuccess picks the parser step by that code.
 * The parser writes the database, and then either the parser or onSuccess posts the result to the
 * caller's Handler, depending on the code. onFail shows a toast for the two known failure strings
 * and posts REQUEST_FAIL.
 */
package com.eldero.android.base.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.sql.FlagsData;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.ArrayList;

public class SubscribeService implements NetRequestListener {

	/**
	 * Each code tags an outgoing request, comes back as requestCode in onSuccess and onFail, and
	 * is reused as msg.what for the matching success message.
	 */
	public static int SUBCLASSIFY = 111; // 用于标识请求订阅栏目下的内容
	public static int BOOKCATES = 222; // 用于标识请求订阅中订阅呼出的内容
	public static int MYCATES_LIST = 333; // 我的订阅/收藏列表的标识
	public static int MY_ADDORCANCLE_CATES = 444; // 我的订阅/取消收藏

	/**
	 * Set by requestMyCateslist and read when the MYCATES_LIST reply arrives, so the reply is
	 * stored under the user id of the latest such request.
	 */
	private String mLoginid = ""; // 我的订阅/收藏里需要的参数
	private Context context;
	private Handler handler;

	public SubscribeService(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 从数据库取出订阅栏目列表
	 * 
	 * @return
	 */
	public ArrayList<SubscribeClassifyEntity> getSubClassify() {
		ArrayList<SubscribeClassifyEntity> entryArrayList = new ArrayList<SubscribeClassifyEntity>();
		SubscribeDao dao = new SubscribeDao(
				context);
		entryArrayList = dao.querySubClassify(); // 取出订阅栏目列表
		return entryArrayList;

	}

	/**
	 * 从数据库获取栏目下的内容
	 * 
	 * @param resourceId
	 *            ：栏目id
	 * @return
	 */
	public ArrayList<ClassifyEntity> getSubInfo(String resourceId, String num) {
		ArrayList<ClassifyEntity> infolist = new ArrayList<ClassifyEntity>();
		SubscribeDao dao = new SubscribeDao(context);
		infolist = dao.querySubInfo(resourceId, num);
		return infolist;
	}
	
	/**
	 * 从数据库获取我的订阅/收藏的列表数据内容
	 * @param userid
	 *            ：用户id
	 * @return
	 */
	public ArrayList<ClassifyEntity> getMycateslist(String userid) {
		ArrayList<ClassifyEntity> infolist = new ArrayList<ClassifyEntity>();
		SubscribeDao dao = new SubscribeDao(context);
		infolist = dao.queryMySubInfo(userid);
		return infolist;
	}

	/**
	 * 发送请求 获取订阅栏目列表
	 */
	public void requestSubClassify() {
		FlagsData flag = new FlagsData(context);
		// The stored flag for keys "1","8" goes into the URL; parserSubClassify later compares the
		// reply's flag with the same pair and rewrites the table only when they differ.
		String dbflag = flag
				.queryFlags("1", "8");
		String url = BaseRequestUrl.getInstance().getSubClassify(dbflag);
		NetRequestOnThread.getRequestOnThread(url, SubscribeService.SUBCLASSIFY, this);
		
	}

	/**
	 * 发送请求 订阅呼出
	 */
	public void requestBookcates() {
		FlagsData flag = new FlagsData(context);
		// Same scheme as requestSubClassify, under the keys "1","9".
		String dbflag = flag.queryFlags("1", "9");
		String url = BaseRequestUrl.getInstance().getBookcates(dbflag);
		NetRequestOnThread.getRequestOnThread(url, SubscribeService.BOOKCATES, this);
	}

	/**
	 * 发送请求 我的订阅/收藏
	 */
	public void requestMyCateslist(String userid) {
	    mLoginid = userid;
		String url = BaseRequestUrl.getInstance().getMyCateslist(userid);
		NetRequestOnThread.getRequestOnThread(url, SubscribeService.MYCATES_LIST, this);
	}
	
	/**
	 * 发送请求 我的订阅/取消收藏
	 */
	public void requestMyaddcates(String loginId,String resourceId, int resourceType) {
		String url = BaseRequestUrl.getInstance().getMyaddcates(loginId,resourceId, resourceType);
		NetRequestOnThread.getRequestOnThread(url, SubscribeService.MY_ADDORCANCLE_CATES, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		String json = bundle.getString(Constant.JSON_BACK);
		SubscribeParserJson dl = new SubscribeParserJson(context);
		Message msg = new Message();
		// SUBCLASSIFY is posted even when parsing fails or the flag matched, since the parser
		// swallows its exceptions; the Handler then reads whatever getSubClassify returns.
		if (requestCode == SubscribeService.SUBCLASSIFY) { // 获取订阅列表
			dl.parserSubClassify(json);
			msg.what = SubscribeService.SUBCLASSIFY;
			handler.sendMessage(msg);

		} else if (requestCode == SubscribeService.BOOKCATES) { // 订阅中的订阅呼出
			// parserBookCates posts BOOKCATES itself and only after new rows are saved, so an
			// unchanged flag or a bad reply sends no message.
			dl.parserBookCates(json, handler);

		} else if (requestCode == SubscribeService.MYCATES_LIST) { // 我的订阅/收藏列表
			// parserMycateslist posts either MYCATES_LIST or REQUEST_FAIL.
			dl.parserMycateslist(json, mLoginid, handler);

		} else if (requestCode == SubscribeService.MY_ADDORCANCLE_CATES) { // 我的订阅/取消收藏
			Bundle res = new Bundle();
			// The Bundle carries "result" and "message" when present; it is empty if the reply
			// could not be parsed.
			res = dl.parserMyaddcates(json);
			msg.what = SubscribeService.MY_ADDORCANCLE_CATES;
			msg.obj = res;
			handler.sendMessage(msg);

		}
	}

	@Override
	public void onFail(Bundle bundle, int requestCode) {
		String json = bundle.getString(Constant.JSON_BACK);
		// Other failure strings get no toast, but every failure still ends in REQUEST_FAIL.
		if (Constant.BAD_NetWork.equals(json)) {
			MyToast.getInstance().showToast(
					context.getString(R.string.bad_net), context);
		} else if (Constant.SERVER_ERROR.equals(json)) {
			MyToast.getInstance().showToast(
					context.getString(R.string.server_error),
					context);
		}
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}
}
