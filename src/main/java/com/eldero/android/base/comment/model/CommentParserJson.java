/*
 * Converts the comment server's JSON replies into Handler messages for CommentService in this
 * package. parserCommentList sends COMMENT_LIST with a list of CommentListEntity objects.
 * parserComment shows a toast with the submit result and sends COMMENT with a Boolean that tells
 * whether the comment can be shown at once. Parse errors and rejected submissions reach the
 * handler as BaseConfig.REQUEST_FAIL.
 */
package com.eldero.android.base.comment.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.view.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentParserJson {
	private Context context;

	public CommentParserJson(Context context) {
		this.context = context;
	}

	/**
	 * 解析评论列表
	 * 
	 * @param result
	 * @param handler
	 */
	public void parserCommentList(String result, Handler handler) {
		try {
			ArrayList<CommentListEntity> tempList = new ArrayList<CommentListEntity>();
			Message msg = new Message();
			// Input that is not a JSON object ends in the catch below, which sends REQUEST_FAIL to
			// the handler.
			JSONObject json = new JSONObject(result);
			// When infolist is null or missing, the result is an empty list, which is still sent
			// as COMMENT_LIST.
			if (!json.isNull("infolist")) {
				JSONArray jsonarray = json.getJSONArray("infolist");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jtemp = jsonarray.getJSONObject(i);
					CommentListEntity entity = new CommentListEntity();

					if (!jtemp.isNull("commentid")) {
						entity.setCommentId(jtemp.getString("commentid"));
					}
					if (!jtemp.isNull("clienttype")) {
						entity.setClientType(jtemp.getString("clienttype"));
					}
					if (!jtemp.isNull("context")) {
						entity.setContext(jtemp.getString("context"));
					}
					if (!jtemp.isNull("infotime")) {
						entity.setInfoTime(jtemp.getString("infotime"));
					}
					if (!jtemp.isNull("address")) {
						entity.setAddress(jtemp.getString("address"));
					}
					if (!jtemp.isNull("nameimage")) {
						entity.setNameImage(jtemp.getString("nameimage"));
					}
					if (!jtemp.isNull("name")) {
						entity.setName(jtemp.getString("name"));
					}
					if (!jtemp.isNull("goodnum")) {
						String num_temp = jtemp.getString("goodnum");
						// An empty goodnum counts as 0. Any other non-numeric text makes parseInt
						// throw, which sends the whole page down the REQUEST_FAIL path.
						if (null != num_temp && !"".equals(num_temp))
							entity.setGoodNum(Integer.parseInt(num_temp));
						else
							entity.setGoodNum(0);
					}
					if (!jtemp.isNull("isgood")) {
						entity.setIsgood(jtemp.getString("isgood"));
					}

					tempList.add(entity);
				}
			}
			msg.what = CommentService.COMMENT_LIST;
			msg.obj = tempList;
			handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(BaseConfig.REQUEST_FAIL);
		}
	}

	/**
	 * 解析评论
	 * 
	 * @param result
	 * @param handler
	 */
	public void parserComment(String result, Handler handler) {
		try {
			Message msg = new Message();
			JSONObject json = new JSONObject(result);
			// Only the string "true" counts as success, so a JSON boolean true goes to the failure
			// branch, and a missing key makes get throw into the catch.
			if ("true".equals(json.get("result"))) {
				// isshow becomes true only when autoaudit is the string "true". A pending review
				// or any other string leaves false in msg.obj, and an absent autoaudit throws and
				// sends REQUEST_FAIL.
				Boolean isshow=false;
				// 评论是否需要审核
				if ("true".equals(json.get("autoaudit"))) {
					// 不需要审核，直接显示评论
					MyToast.getInstance().showToast("评论成功", context);
					isshow=true;
				} else if ("false".equals(json.get("autoaudit"))) {
					// 需要审核
					MyToast.getInstance().showToast("评论成功，待审核", context);
				}
				msg.obj=isshow;
				msg.what = CommentService.COMMENT;
			} else {
				MyToast.getInstance().showToast("评论失败", context);
				msg.what = BaseConfig.REQUEST_FAIL;
			}
			handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(BaseConfig.REQUEST_FAIL);
		}
	}

}
