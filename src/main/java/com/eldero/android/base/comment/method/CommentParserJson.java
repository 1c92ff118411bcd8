/*
 * Turns the server's JSON replies for comment requests into Handler messages. parserCommentList
 * builds a list of CommentListEntity objects, and parserComment shows a toast for the result of a
 * submitted comment. Both methods report through the handler passed in:
 * CommentService.COMMENT_LIST or CommentService.COMMENT on success, and BaseConfig.REQUEST_FAIL
 * when parsing throws or the server rejects the comment. The Context held from construction is
 * used only for the toasts.
 */
package com.eldero.android.base.comment.method;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.comment.model.CommentListEntity;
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
			// A response that is not a JSON object throws here, and the catch below reports it
			// to the handler as REQUEST_FAIL.
			JSONObject json = new JSONObject(result);
			// A missing or null infolist is not treated as an error: the handler still receives
			// COMMENT_LIST with an empty list.
			if (!json.isNull("infolist")) {
				JSONArray jsonarray = json.getJSONArray("infolist");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jtemp = jsonarray.getJSONObject(i);
					CommentListEntity entity = new CommentListEntity();

					// 评论Id
					if (!jtemp.isNull("commentid")) {
						entity.setCommentId(jtemp.getString("commentid"));
					}
					// 客户端类别
					if (!jtemp.isNull("clienttype")) {
						entity.setClientType(jtemp.getString("clienttype"));
					}
					// 评论内容
					if (!jtemp.isNull("context")) {
						entity.setContext(jtemp.getString("context"));
					}
					// 评论时间
					if (!jtemp.isNull("infotime")) {
						entity.setInfoTime(jtemp.getString("infotime"));
					}
					// 评论地址
					if (!jtemp.isNull("address")) {
						entity.setAddress(jtemp.getString("address"));
					}
					// 评论用户图像
					if (!jtemp.isNull("nameimage")) {
						entity.setNameImage(jtemp.getString("nameimage"));
					}
					// 评论用户姓名
					if (!jtemp.isNull("name")) {
						entity.setName(jtemp.getString("name"));
					}
					// 评论顶个数
					if (!jtemp.isNull("goodnum")) {
						String num_temp = jtemp.getString("goodnum");
						// An empty goodnum becomes 0, but text such as "12a" makes parseInt throw,
						// and the catch then fails the whole page instead of just this entry.
						if (null != num_temp && !"".equals(num_temp))
							entity.setGoodNum(Integer.parseInt(num_temp));
						else
							entity.setGoodNum(0);
					}
					// 是否被顶过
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
			// branch, and a missing result key makes get throw into the catch.
			if ("true".equals(json.get("result"))) {
				// 评论是否需要审核
				if ("true".equals(json.get("autoaudit"))) {
					// 不需要审核，直接显示评论
					MyToast.getInstance().showToast("评论成功", context);
				} else if ("false".equals(json.get("autoaudit"))) {
					// 需要审核
					MyToast.getInstance().showToast("评论成功，待审核", context);
				}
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
