/*
 * Converts the "list" array of a JSON object into ShuiKuangJNEntity records, one per element in
 * array order, copying eleven keys as strings.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.ShuiKuangJNEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuiKuangJNParser {

	public static List<ShuiKuangJNEntity> parseShuiKuangJN(JSONObject jsonObject) {
		/**
		 * "rkrq": "20790999",
        "rkse": "20790999",
        "skssqq": "20111111",
        "skssqz": "20111111",
        "spzl_dm": "1111",
        "spzl_mc": "111",
        "xtspxh": "2040",
        "ybtse": "1000",
        "yssphm": "111",
        "zsxmdm": "0",
        "zsxmmc": "增值税"
		 */
		List<ShuiKuangJNEntity> list = new ArrayList<ShuiKuangJNEntity>();
		JSONArray jsonArray = jsonObject.optJSONArray("list");
		// A missing, non-array or empty "list" returns the empty list, never null.
		if(jsonArray == null || jsonArray.length() == 0){
			return list;
		}else{
		JSONObject object = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			// Elements must be JSON objects, because optJSONObject returns null for anything else.
			object = jsonArray.optJSONObject(i);
			ShuiKuangJNEntity entity = new ShuiKuangJNEntity();
			// optString keeps every value as text, so numeric-looking values such as rkse
			// "20790999" or ybtse "1000" are not converted. An absent key becomes "".
			entity.setRkrq(object.optString("rkrq"));
			entity.setRkse(object.optString("rkse"));
			entity.setSkssqq(object.optString("skssqq"));
			entity.setSkssqz(object.optString("skssqz"));
			entity.setSpzl_dm(object.optString("spzl_dm"));
			entity.setSpzl_mc(object.optString("spzl_mc"));
			entity.setXtspxh(object.optString("xtspxh"));
			entity.setYbtse(object.optString("ybtse"));
			entity.setYssphm(object.optString("yssphm"));
			entity.setZsxmdm(object.optString("zsxmdm"));
			entity.setZsxmmc(object.optString("zsxmmc"));
			list.add(entity); 
		}
		return list;
		}
		
	}
}
