/*
 * Issues the two comment requests and routes their results to a caller's Handler. Each request
 * goes through NetRequestOnThread with COMMENT_LIST or COMMENT as its request code and this object
 * as its listener. onSuccess and onFail use that code to learn which call finished. Successful
 * replies are parsed by the CommentParserJson in this package, whose COMMENT message carries a
 * Boolean that says whether the comment appears without review.
 */
package com.eldero.android.base.comment.model;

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

import java.util.HashMap;

/**
 * 评论业务实现(获取评论列表，提交评论)
 */
public class CommentService implements NetRequestListener {
	private Context context;
	private Handler handler;

	/**
	 * Each code is both the network request code and the Message.what the parser sends on success:
	 * 111 for a page of comments and 222 for a posted comment.
	 */
	public static int COMMENT_LIST = 111;
	public static int COMMENT = 222;

	public CommentService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param titleid
	 *            稿件id
	 * @param resourceid
	 *            资源文件id
	 * @param ctype
	 *            评论级别
	 * @param lgname
	 *            用户登录名
	 * @param curpage
	 *            当前第几页
	 */
	public void requestCommentList(String titleid, String resourceid, String ctype, String lgname, int curpage) {
		String Url = BaseRequestUrl.getInstance().getCommentListUrl(titleid, resourceid, ctype, lgname, curpage);
		NetRequestOnThread.getRequestOnThread(Url, COMMENT_LIST, this);
	}

	/**
	 * 提交评论
	 * 
	 * @param titleid
	 *            稿件id
	 * @param resourceid
	 *            资源文件id
	 * @param context
	 *            评论内容
	 * @param address
	 *            地址
	 * @param lgname
	 *            用户登录名
	 * @param ctype
	 *            评论级别
	 */
	public void requestComment(String titleid, String resourceid, String context, String address, String lgname,
			String ctype) {

		String Url = BaseRequestUrl.getInstance().getCommentUrl();
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("siteid", BaseConfig.SITEID);
		params.put("clienttype", BaseConfig.CLIENTTYPE);
		params.put("uuid", BaseConfig.UUID);
		params.put("version", BaseConfig.VERSION);

		params.put("titleid", titleid);
		params.put("resourceid", resourceid);
		// Here context is the String parameter holding the comment text, not the Context field it
		// shadows.
		params.put("context", context);
		params.put("address", address);
		params.put("lgname", lgname);
		params.put("ctype", ctype);
		NetRequestOnThread.postRequestOnThread(Url, params, COMMENT, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		String result = bundle.getString(Constant.JSON_BACK);
		CommentParserJson parser = new CommentParserJson(context);

		// Any other request code falls through, and no message is sent to the handler.
		if (requestCode == COMMENT_LIST) {
			parser.parserCommentList(result, handler);
		} else if (requestCode == COMMENT) {
			parser.parserComment(result, handler);
		}
	}

	@Override
	public void onFail(Bundle bundle, int requestCode) {
		String result = bundle.getString(Constant.JSON_BACK);
		// For a list request, only a bad-network result shows a toast; a server error shows one
		// only for COMMENT. In either case the handler then receives REQUEST_FAIL.
		if (Constant.BAD_NetWork.equals(result)) {
			MyToast.getInstance().showToast(context.getString(R.string.bad_net), context);
		} else if (Constant.SERVER_ERROR.equals(result)) {
			if (requestCode == COMMENT) {
				MyToast.getInstance().showToast("评论失败", context);
			}
		}
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}
}
