/*
 * Turns a server response for one channel or parent column into ClassifyEntity objects and
 * replaces the cached rows through ClassifyData. FlagsData decides whether the response's flag
 * differs from the one recorded for this id and type. Only then is the cache cleared and refilled,
 * and parse errors are caught and printed.
 */
package com.eldero.android.base.classifyList.model;

import android.content.Context;

import com.eldero.android.config.sql.FlagsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyParserJson {
	private Context mctx;
	
	public ClassifyParserJson(Context mctx){
		this.mctx = mctx;
	}
	
	/**
	 * 解析当前界面资源
	 * @param json
	 * @param id
	 * @param type
	 */
	public void parserResource(String json, String id,
			String type) {
		ClassifyEntity entity;
		ArrayList<ClassifyEntity> entityList = new ArrayList<ClassifyEntity>();
		ClassifyData data = new ClassifyData(mctx);
		FlagsData fdata = new FlagsData(mctx);
		JSONArray array;
		try {
			JSONObject jsonobj = new JSONObject(json);
			// Skips all work when resource or flag is missing or the flag equals the stored one,
			// leaving the cache as it was.
			if (!(jsonobj.isNull("resource") || jsonobj.isNull("flag"))
					&& !fdata.isSame(id, type, jsonobj.getString("flag"))) {
				data.deleteResource(id, type);
				array = jsonobj.getJSONArray("resource");
				for (int i = 0; i < array.length(); i++) {
					entity = new ClassifyEntity();
					JSONObject item = new JSONObject(array.get(i).toString());
					if (!item.isNull("resourceid")) {
						entity.setResourceId(item.getString("resourceid"));
					}
					if (!item.isNull("resourcename")) {
						entity.setResourceName(item.getString("resourcename"));
					}
					if (!item.isNull("commontype")) {
						entity.setCommonType(item.getString("commontype"));
					}
					if (!item.isNull("hudongtype")) {
						entity.setHudongType(item.getString("hudongtype"));
					}
					if (!item.isNull("parid")) {
						entity.setParid(item.getString("parid"));
					}
					// Every item gets the requested id as its channel id, whichever type was
					// requested.
					entity.setChannelid(id);
					if (!item.isNull("hudongurl")) {
						entity.setHudongUrl(item.getString("hudongurl"));
					}
					if (!item.isNull("resourcetype")) {
						entity.setResourceType(item.getString("resourcetype"));
					}
					if (!item.isNull("cateimgurl")) {
						entity.setCateimgUrl(item.getString("cateimgurl"));
					}
					if (!item.isNull("islogin")) {
						entity.setIslogin(item.getString("islogin"));
					}
					if (!item.isNull("bannerid")) {
						entity.setBannerid(item.getString("bannerid"));
					}
					if (!item.isNull("orderid")) {
						// orderid arrives as a string; a non-numeric value throws, the outer catch
						// swallows it, and nothing from this response is inserted even though the
						// delete above already ran.
						entity.setOrderid(Integer.parseInt(item
								.getString("orderid")));
					}
					if (!item.isNull("weibotype")) {
						entity.setWeibotype(item.getString("weibotype"));
					}
					entityList.add(entity);
				}
				data.insertResource1(entityList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
