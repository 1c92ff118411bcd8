/*
 * Deserialises the "list" array of a JSON object into a List of ZiGeRdEntity with Gson, each JSON
 * key landing in the field of the same name.
 */
package com.eldero.android.application.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.application.model.entity.ZiGeRdEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyInfoZGRDXXParser {
	public static List<ZiGeRdEntity> parseMyInfoZGRDXX(JSONObject jsonObject) {
		List<ZiGeRdEntity> list = new ArrayList<ZiGeRdEntity>();
		ZiGeRdEntity entity = new ZiGeRdEntity();
		Gson gson = new Gson(); 
		Type type = new TypeToken<List<ZiGeRdEntity>>(){}.getType(); 
		JSONArray jsonArray = jsonObject.optJSONArray("list"); 
		// A missing or non-array "list" is replaced by "[]", giving an empty list rather than
		// null. Keys absent inside an element leave that field at its "" default.
		String jsonArray1 =	jsonArray == null ? "[]" : jsonArray.toString();
		list = gson.fromJson(jsonArray1, type);
		return list;
	}
}
