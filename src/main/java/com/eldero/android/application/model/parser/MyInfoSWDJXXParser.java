/*
 * Deserialises one JSON object with Gson into either MyInfoSWDJXXEntityGt or MyInfoSWDJXXEntityDw,
 * chosen by the flag argument. It returns the flag and the entity together in a Bundle.
 */
package com.eldero.android.application.model.parser;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.application.model.entity.MyInfoSWDJXXEntityDw;
import com.eldero.android.application.model.entity.MyInfoSWDJXXEntityGt;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MyInfoSWDJXXParser {
	public static Bundle parseMyInfoSWDJXX(JSONObject jsonObject, int flag) {
		Gson gson = new Gson();
		Bundle bundle = new Bundle();
		// The flag is stored under "flag" so a reader of the Bundle knows which class to cast the
		// Serializable under "entity" to.
		bundle.putInt("flag", flag);
		// Only 0 selects the Gt entity; any other value, such as 1 or -1, selects Dw.
		if (flag == 0) {// 个体
			MyInfoSWDJXXEntityGt entity = new MyInfoSWDJXXEntityGt();
			Type type = new TypeToken<MyInfoSWDJXXEntityGt>() {
			}.getType();
			entity = gson.fromJson(jsonObject.toString(), type);
			bundle.putSerializable("entity", entity);
		} else {//-->其他
			MyInfoSWDJXXEntityDw entity = new MyInfoSWDJXXEntityDw();
			Type type = new TypeToken<MyInfoSWDJXXEntityDw>() {
			}.getType();
			entity = gson.fromJson(jsonObject.toString(), type);
			bundle.putSerializable("entity", entity);
		}
		return bundle;
	}
}
