/*
 * Deserialises the "list" array of a JSON object into a List of FPXX_lyzgEntity with Gson, which
 * matches JSON keys to entity fields by name.
 */
package com.eldero.android.application.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.application.model.entity.FPXX_lyzgEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FPXX_lyzgParser {
	public static List<FPXX_lyzgEntity> parseFPXX_lyzg(JSONObject jsonObject) {
		List<FPXX_lyzgEntity> list = new ArrayList<FPXX_lyzgEntity>();
		FPXX_lyzgEntity entity = new FPXX_lyzgEntity();
		Gson gson = new Gson(); 
		// The anonymous TypeToken subclass keeps the generic element type at runtime. With a raw
		// List.class, Gson would produce maps instead of entities.
		Type type = new TypeToken<List<FPXX_lyzgEntity>>(){}.getType(); 
		JSONArray jsonArray = jsonObject.optJSONArray("list"); 
		// When "list" is missing or not an array, the text "[]" is parsed instead, so the method
		// returns an empty list rather than null.
		String jsonArray1 =	jsonArray == null ? "[]" : jsonArray.toString();
		list = gson.fromJson(jsonArray1, type);
		return list;
	}
}
