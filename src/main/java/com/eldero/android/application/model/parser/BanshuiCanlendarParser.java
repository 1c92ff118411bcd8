/*
 * Turns a JSON array of objects into a list of BanshuiCanlendarEntity, one entity per element in
 * array order. xh is read as an int and the other six keys as strings.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.BanshuiCanlendarEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanshuiCanlendarParser {
	/**
	 * 	"xh":1,
		"nsqx_dm":"21",
		"sb_xm":"个体印花税核定征收",
		"sssq_q":"20181220",
		"sssq_z":"20181231",
		"jkqx":"20180120",
		"sbqx":"20180120"
		解析
	 * @param jsonArray
	 * @return
	 */
	public static List<BanshuiCanlendarEntity> parseBanshuiCanlendar (JSONArray jsonArray) {
		// jsonArray must be non-null. An empty array yields an empty list rather than null.
		List<BanshuiCanlendarEntity> list = new ArrayList<BanshuiCanlendarEntity>();
		JSONObject object = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each element must be a JSON object, since optJSONObject returns null for any other
			// value.
			object = jsonArray.optJSONObject(i);
			BanshuiCanlendarEntity entity = new BanshuiCanlendarEntity();
			// optInt yields 0 when xh is absent or not numeric: {"xh":"3"} gives 3 but {} gives 0.
			entity.setXh(object.optInt("xh"));
			entity.setNsqx_dm(object.optString("nsqx_dm"));
			entity.setSb_xm(object.optString("sb_xm"));
			entity.setSssq_q(object.optString("sssq_q"));
			entity.setSssq_z(object.optString("sssq_z"));
			entity.setJkqx(object.optString("jkqx"));
			entity.setSbqx(object.optString("sbqx"));
			list.add(entity);
		}
		return list;
	}
}
