/*
 * Parses a JSON string into a HashMap holding a "token" string, copied with optString. When the
 * input has a non-empty "nsrList" array, the map also holds a "nsrlist" List of NsrEntity, built
 * one element at a time. Unparseable input is treated as an empty object, so the map then holds
 * only an empty token.
 */
package com.eldero.android.application.model.parser;

import android.util.Log;

import com.eldero.android.application.model.entity.NsrEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsLoginParser {
	public static HashMap<String, Object> parseGsLogin(String json) {
		     //解析 token 与 nsrList
		Log.i("hhj1", "==============");
		    JSONObject jsonObject = null;   
	         try {   
	             jsonObject = new JSONObject(json);   
	         } catch (JSONException e) {   
	             e.printStackTrace();   
	             jsonObject = new JSONObject();
	         }
		    HashMap<String, Object> objects = new HashMap<String, Object>();
			JSONObject object = null;
			objects.put("token", jsonObject.optString("token"));
			// The key read is "nsrList" but the key stored is lower-case "nsrlist". That entry is
			// absent, not empty, when the array is missing or has no elements.
			JSONArray array = jsonObject.optJSONArray("nsrList"); 
			if(array == null || array.length() == 0){
				return objects;
			}else{
			List<NsrEntity> list = new ArrayList<NsrEntity>();
			for (int i = 0; i < array.length(); i++) {
				// Each element must be a JSON object.
				object = array.optJSONObject(i); 
				NsrEntity entity = new NsrEntity();
				entity.setNsrdzdah(object.optString("nsrdzdah"));
				entity.setNsrid(object.optString("nsrid"));
				entity.setNsrmc(object.optString("nsrmc"));
				entity.setNsrsbh(object.optString("nsrsbh"));
				entity.setScjydz(object.optString("scjydz"));
				entity.setSf_gly(object.optString("sf_gly"));
				entity.setDjzclx_dm(object.optString("djzclx_dm"));
				list.add(entity);
			}
			objects.put("nsrlist", list);			
		return objects;
			}
	}
}
