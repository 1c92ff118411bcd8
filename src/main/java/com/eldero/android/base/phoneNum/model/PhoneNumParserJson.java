/*
 * Turns JSON text into entity objects for the phone-number screens. Two methods read a top-level
 * array into a list, one entity per element, and the third reads a single object into one detail
 * entity. Each key is copied only when present and non-null, so absent fields keep the entity's
 * defaults. Parse errors are printed and swallowed, so callers always get a list or entity back,
 * even an empty or partly filled one.
 */
package com.eldero.android.base.phoneNum.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumParserJson {
	
	public PhoneNumParserJson() {
		super();
	}

	/**
	 * Reads itemid, itemname and itemimage from each element. If jsonStr is not an array, or an
	 * element is not an object, the catch stops the loop and the list keeps what was built so far;
	 * for example, a failure at element 2 returns elements 0 and 1.
	 */
	public ArrayList<PhoneNumGridEntity> parserGridArray(String jsonStr) {
		ArrayList<PhoneNumGridEntity> entityArray = new ArrayList<PhoneNumGridEntity>();
		try {
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				PhoneNumGridEntity entity = new PhoneNumGridEntity();
				JSONObject obj = array.getJSONObject(i);
				// isNull is true both for a missing key and for JSON null, so either case leaves
				// that field unset.
				if(!obj.isNull("itemid")){
					entity.setId(obj.getString("itemid"));
				}
				if(!obj.isNull("itemname")){
					entity.setName(obj.getString("itemname"));
				}
				if(!obj.isNull("itemimage")){
					entity.setImgurl(obj.getString("itemimage"));
				}
				entityArray.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entityArray;
	}
	
	/**
	 * Follows the same pattern as parserGridArray with the telephone keys. Here the number comes
	 * from landlinenumber, while the detail parser reads telephonenumber.
	 */
	public ArrayList<PhoneNumListEntity> parserListArray(String jsonStr) {
		ArrayList<PhoneNumListEntity> entityArray = new ArrayList<PhoneNumListEntity>();
		try {
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				PhoneNumListEntity entity = new PhoneNumListEntity();
				JSONObject obj = array.getJSONObject(i);
				if(!obj.isNull("telephoneid")){
					entity.setId(obj.getString("telephoneid"));
				}
				if(!obj.isNull("telephonename")){
					entity.setName(obj.getString("telephonename"));
				}
				if(!obj.isNull("telephoneimage")){
					entity.setImgurl(obj.getString("telephoneimage"));
				}
				if(!obj.isNull("landlinenumber")){
					entity.setNum(obj.getString("landlinenumber"));
				}
				entityArray.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entityArray;
	}

	/**
	 * Reads one object, not an array. On a parse error the returned entity has no fields set. Only
	 * JSONException is caught here, whereas the list parsers catch every Exception.
	 */
	public PhoneNumDetailListEntity parserDetailListArray(String jsonStr) {
		PhoneNumDetailListEntity entity = new PhoneNumDetailListEntity();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			if(!obj.isNull("telephonename")){
				entity.setName(obj.getString("telephonename"));
			}
			if(!obj.isNull("telephoneimage")){
				entity.setImgurl(obj.getString("telephoneimage"));
			}
			if(!obj.isNull("telephonenumber")){
				entity.setNum(obj.getString("telephonenumber"));
			}
			if(!obj.isNull("telephonedetail")){
				entity.setDetail(obj.getString("telephonedetail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

}
