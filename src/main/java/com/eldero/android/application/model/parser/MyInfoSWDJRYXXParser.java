/*
 * Maps a whole JSON object onto a MyInfoSWDJRYXXEntity with Gson by passing it through its string
 * form, so the JSON keys must match the entity's field names.
 */
package com.eldero.android.application.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.application.model.entity.MyInfoSWDJRYXXEntity;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MyInfoSWDJRYXXParser {
	public static MyInfoSWDJRYXXEntity parseMyInfoSWDJRYXX(
			JSONObject jsonObject) {
		MyInfoSWDJRYXXEntity entity = new MyInfoSWDJRYXXEntity();
		Gson gson = new Gson();
		Type type = new TypeToken<MyInfoSWDJRYXXEntity>() {
		}.getType();
		entity = gson.fromJson(jsonObject.toString(), type);
		return entity;
	}
}
