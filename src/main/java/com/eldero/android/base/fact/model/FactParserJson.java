/*
 * Turns a list response into FactEntity objects by reading the "infolist" array and copying each
 * known key that is present and non-null into a new entity. Missing or JSON-null keys leave that
 * entity field untouched. Callers never see an exception: on any failure the list built so far is
 * returned.
 */
package com.eldero.android.base.fact.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FactParserJson {
	private Context context;
	public FactParserJson(Context context){
		this.context = context;
	}
	/**
	 * back is the raw response body; a missing or null "infolist" yields an empty list.
	 */
	public ArrayList<FactEntity> parserPublicFact(String back){
		ArrayList<FactEntity> list = new ArrayList<FactEntity>();
		try {
			JSONObject infolistobjcet = new JSONObject(back);
			if(!infolistobjcet.isNull("infolist")){
				JSONArray revelationarry = infolistobjcet.getJSONArray("infolist");
				
				// Entries are added in array order, so list positions match the server's ordering.
				for(int i = 0;i<revelationarry.length();i++){
					JSONObject item = revelationarry.getJSONObject(i);
					FactEntity entity = new FactEntity();
					if(!item.isNull("id")){
						entity.setId(item.getString("id"));
					}
					if(!item.isNull("title")){
						entity.setTitle(item.getString("title"));
					}
					if(!item.isNull("classify")){
						entity.setClassify(item.getString("classify"));
					}
					if (!item.isNull("time")) {
						entity.setTime(item.getString("time"));
					}
					// The response key is read as "clinettype" and stored through setClienttype.
					if(!item.isNull("clinettype")){
						entity.setClienttype(item.getString("clinettype"));
					}
					if(!item.isNull("picpath")){
						entity.setPicpath(item.getString("picpath"));
					}
					if(!item.isNull("audiopath")){
						entity.setAudiopath(item.getString("audiopath"));
					}
					if(!item.isNull("videopath")){
						entity.setVideopath(item.getString("videopath"));
					}
					if(!item.isNull("headurl")){
						entity.setHeadurl(item.getString("headurl"));
					}
					if(!item.isNull("name")){
						entity.setName(item.getString("name"));
					}
					if(!item.isNull("isreply")){
						entity.setIsreply(item.getString("isreply"));
					}
					if (!item.isNull("audittag")) {
						entity.setAudittag(item.getString("audittag"));
					}
					list.add(entity);
				}
			}
		} catch (Exception e) {
			// Entries parsed before the failing element are kept, so a bad item truncates the list
			// rather than emptying it.
			return list;
		}
		return list;
	}
	
}
