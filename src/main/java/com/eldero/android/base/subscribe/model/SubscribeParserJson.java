package com.eldero.android.base.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.FlagsData;
import com.eldero.view.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the server's JSON for the subscribe screens into entities, saves them through SubscribeDao
 * and, for some calls, posts a message to the caller's Handler. Any exception is printed and
 * swallowed; only parserMycateslist reports a failure, through REQUEST_FAIL.
 */
public class SubscribeParserJson {

	private Context context;

	public SubscribeParserJson(Context context) {
		this.context = context;
	}

	/**
	 * 解析栏目json数据
	 * 
	 * @param infoJson
	 */
	public void parserSubClassify(String infoJson) {
		SubscribeDao dao = new SubscribeDao(
				context);
		FlagsData flag = new FlagsData(context);
		try {
			JSONObject jsonObject = new JSONObject(infoJson);
			if (!jsonObject.isNull("flag")) {
				// The table is replaced only when isSame returns false for the key pair "1","8".
				// requestSubClassify sends the stored flag for that same pair.
				if (!flag.isSame("1", "8", jsonObject.getString("flag"))) {
					ArrayList<SubscribeClassifyEntity> infolist = new ArrayList<SubscribeClassifyEntity>();
					JSONArray infoarray = jsonObject.getJSONArray("classes");
					for (int i = 0; i < infoarray.length(); i++) {
						// Each element is re-parsed from its text. An element that is not an
						// object throws and stops the whole update.
						JSONObject item = new JSONObject(infoarray.get(i).toString());
						SubscribeClassifyEntity entity = new SubscribeClassifyEntity();
						// A key that is missing or null leaves the entity field at its default.
						if (!item.isNull("classid")) {
							entity.setClassid(item.getString("classid"));
						}
						if (!item.isNull("classname")) {
							entity.setClassname(item.getString("classname"));
						}
						if (!item.isNull("orderid")) {
							entity.setOrderid(item.getInt("orderid"));
						}
						if (!item.isNull("classbgcolor")) {
							entity.setClassbgcolor(item
									.getString("classbgcolor"));
						}
						infolist.add(entity);
					}
					// The delete runs only after the whole array has been read. If anything above
					// throws, for example a missing "classes" key or a non-numeric orderid, the old
					// rows stay in place.
					dao.deleteSubClassify(); // 更新数据之前先删除原来的数据
					dao.insertSubClassify(infolist);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析订阅呼出信息
	 * 
	 * @param bookcatesJson:返回接口的json数据
	 * @param handler
	 */
	public void parserBookCates(String bookcatesJson, Handler handler) {
		SubscribeDao dao = new SubscribeDao(
				context);
		FlagsData flag = new FlagsData(context);
		try {
			JSONObject jsonObject = new JSONObject(bookcatesJson);
			// Both "resource" and "flag" must be present. Otherwise nothing is stored and no
			// message is sent.
			if (!jsonObject.isNull("resource")&&!jsonObject.isNull("flag")) { // 如果不为空
				// The key pair "1","9" matches the one requestBookcates reads.
				if (!flag.isSame("1", "9", jsonObject.getString("flag"))) {
					// 插入新数据
					ArrayList<ClassifyEntity> list = new ArrayList<ClassifyEntity>();
					JSONArray jsonArray = jsonObject.getJSONArray("resource");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = new JSONObject(jsonArray.get(i).toString());
						ClassifyEntity entity = new ClassifyEntity();
						if (!item.isNull("resourceid")) {
							entity.setResourceId(item.getString("resourceid"));
						}
						if (!item.isNull("resourcename")) {
							entity.setResourceName(item
									.getString("resourcename"));
						}
						if (!item.isNull("commontype")) {
							entity.setCommonType(item.getString("commontype"));
						}
						if (!item.isNull("hudongtype")) {
							entity.setHudongType(item.getString("hudongtype"));
						}
						if (!item.isNull("hudongurl")) {
							entity.setHudongUrl(item.getString("hudongurl"));
						}
						if (!item.isNull("resourcetype")) {
							entity.setResourceType(item
									.getString("resourcetype"));
						}
						if (!item.isNull("cateimgurl")) {
							entity.setCateimgUrl(item.getString("cateimgurl"));
						}
						if (!item.isNull("islogin")) {
							entity.setIslogin(item.getString("islogin"));
						}
						if (!item.isNull("orderid")) {
							// orderid is read as a string and then parsed. "3" works, but "" or
							// "3.0" throws and aborts the batch before deleteBookCates runs.
							entity.setOrderid(Integer.parseInt(item
									.getString("orderid")));
						}
						if (!item.isNull("weibotype")) {
							entity.setWeibotype(item.getString("weibotype"));
						}
						if (!item.isNull("parid")) {
							entity.setParid(item.getString("parid"));
						}
						if (!item.isNull("classid")) {
							// The server's classid is stored as the channel id.
							entity.setChannelid(item.getString("classid"));
						}
						if (!item.isNull("bannerid")) {
							entity.setBannerid(item.getString("bannerid"));
						}

						list.add(entity);
					}
					dao.deleteBookCates(); // 删除原来的数据
					dao.insertSubList(list);
					// BOOKCATES is only sent after a list has been replaced. If the flag is
					// unchanged or parsing fails, the handler gets nothing.
					Message msg = new Message();
					msg.what = SubscribeService.BOOKCATES;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析我的订阅/收藏
	 * @param mycateslistJson：返回的json
	 * @param loginId ：用户id
	 * @param handler
	 */
	public void parserMycateslist(String mycateslistJson, String loginId, Handler handler) {
		try {
			JSONObject json = new JSONObject(mycateslistJson);
			if (!json.isNull("result")) {
				if ("success".equals(json.getString("result"))) {
					if (!json.isNull("resource")) {
						SubscribeDao dao = new SubscribeDao(context);

						JSONArray array = json.getJSONArray("resource");
						if (array != null && array.length() > 0) {
							// Entries are inserted or updated, never deleted. Rows missing from
							// this response stay in the database.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								// A missing resourceid is stored as an empty string.
								String resourceId = "";
								String oprtime = "";
								if (!object.isNull("resourceid")) {
									resourceId = object.getString("resourceid");
								}
								if (!object.isNull("oprtime")) {
									oprtime = object.getString("oprtime");
								}
								boolean isExist = dao.isExist(resourceId,loginId);
								if (!isExist) {
									dao.insertMySubList(resourceId, oprtime, loginId);
								} else {
									dao.updataMySubList(resourceId, oprtime, loginId);
								}
							}
						}

						// MYCATES_LIST is sent even for an empty array, as long as "resource" is
						// present.
						Message msg = new Message();
						msg.what = SubscribeService.MYCATES_LIST;
						handler.sendMessage(msg);
						return;
					}
				} else {
					// The server's message, when present, is shown. REQUEST_FAIL is sent below
					// for every reply that did not end in MYCATES_LIST.
					if (!json.isNull("message")) {
						MyToast.getInstance().showToast(
								json.getString("message"), context);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}

	/**
	 * 解析我的订阅/取消收藏
	 * 
	 * @param myaddcatesJson
	 *            ：返回的json
	 * @return
	 */
	public Bundle parserMyaddcates(String myaddcatesJson) {
		// Never returns null. On bad JSON the bundle is empty, and "result" or "message" may be
		// absent.
		Bundle bundle = new Bundle();
		try {
			JSONObject json = new JSONObject(myaddcatesJson);
			if (!json.isNull("result")) {
				bundle.putString("result", json.getString("result"));
			}
			if (!json.isNull("message")) {
				bundle.putString("message", json.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
