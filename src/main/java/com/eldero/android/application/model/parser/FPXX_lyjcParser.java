/*
 * Reads the "list" array of a JSON object and converts each element into an FPXX_lyjcEntity,
 * copying seven keys with optString and keeping array order.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.FPXX_lyjcEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FPXX_lyjcParser {

	public static List<FPXX_lyjcEntity> parseFPXX_lyjc(JSONObject jsonObject) {
		List<FPXX_lyjcEntity> list = new ArrayList<FPXX_lyjcEntity>();

		JSONArray jsonArray = jsonObject.optJSONArray("list");
		// A missing "list" key, a non-array value or an empty array all return the empty list, so
		// callers never receive null.
		if(jsonArray == null || jsonArray.length() == 0){
			return list;
		}else{
		JSONObject object = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			// Elements must be JSON objects, because optJSONObject returns null for other values.
			object = jsonArray.optJSONObject(i);
			FPXX_lyjcEntity entity = new FPXX_lyjcEntity();
			entity.setFpdm(object.optString("fpdm"));
			entity.setFply(object.optString("fply"));
			entity.setFpmc(object.optString("fpmc"));
			entity.setFpzldm(object.optString("fpzldm"));
			entity.setFpzs(object.optString("fpzs"));
			entity.setRq(object.optString("rq"));
			entity.setSysl(object.optString("sysl"));
			list.add(entity); 
		}
		return list;
		}
	}
}
