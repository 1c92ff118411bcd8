/*
 * Turns a channel-list JSON response into rows of the channels table. When both "channels" and
 * "flag" are present and FlagsData.isSame does not report the flag as the same, every stored
 * channel is deleted and each array element is inserted through BaseFrameData. Otherwise the table
 * is left as it is.
 */
package com.eldero.android.base.baseframe.model;

import android.content.Context;

import com.eldero.android.config.sql.FlagsData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析框架界面json
 */
public class BaseFrameParserJson {

	private Context context;
	
	public BaseFrameParserJson(Context context) {
		this.context = context;
	}
	
	/**
	 * 解析频道栏目
	 */
	public void parserChannles(String json) {
		BaseFrameData baseFrameData = new BaseFrameData(context);
		FlagsData flagsData = new FlagsData(context);
		try {
			JSONObject obj = new JSONObject(json);
			if(!obj.isNull("channels")
					&& !obj.isNull("flag")
					&& !flagsData.isSame("1", "1", obj.getString("flag"))){
				// The delete runs before any entry is parsed, so an exception partway through the
				// array leaves the table holding only the channels inserted before it.
				baseFrameData.deleteChannles();
				JSONArray array = obj.getJSONArray("channels");
				for (int i = 0; i < array.length(); i++) {
					BaseFrameEntity entity = new BaseFrameEntity();
					// Each element is turned into text and parsed again as its own object; keys
					// that are absent or JSON null leave the matching entity field unset, and the
					// entity is inserted anyway.
					JSONObject o = new JSONObject(array.get(i).toString());
					if(!o.isNull("id")){
						entity.setId(o.getString("id"));
					}
					if(!o.isNull("name")){
						entity.setName(o.getString("name"));
					}
					if(!o.isNull("type")){
						entity.setType(o.getString("type"));
					}
					if(!o.isNull("coltype")){
						entity.setColtype(o.getString("coltype"));
					}
					if(!o.isNull("commontype")){
						entity.setCommontype(o.getString("commontype"));
					}
					if(!o.isNull("hudongtype")){
						entity.setHudongType(o.getString("hudongtype"));
					}
					if(!o.isNull("hudongurl")){
						entity.setHudongUrl(o.getString("hudongurl"));
					}
					if(!o.isNull("firstpic")){
						entity.setFirstPic(o.getString("firstpic"));
					}
					if(!o.isNull("bannerid")){
						entity.setBannerid(o.getString("bannerid"));
					}
					if(!o.isNull("islogin")){
						entity.setIslogin(o.getString("islogin"));
					}
					if(!o.isNull("orderid")){
						entity.setOrderid(o.getString("orderid"));
					}
					if(!o.isNull("havenew")){
						entity.setHavenew(o.getString("havenew"));
					}
					if(!o.isNull("weibotype")){
						entity.setWeibotype(o.getString("weibotype"));
					}
					baseFrameData.insertChannels(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
