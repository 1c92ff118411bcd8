/*
 * Turns a search reply into a flat list of InfoListEntity. It walks the top-level "resource" array
 * and, inside each element, its "resourcetitle" array, making one entity per inner object in
 * order, so results from several resources end up in a single list. Each known key is copied only
 * when present and not null, so absent fields stay at the entity's defaults. Any parse error ends
 * the walk, and the entries built before it are still returned.
 */
package com.eldero.android.base.search.model;

import android.content.Context;

import com.eldero.android.base.infolist.model.InfoListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检索结果解析类
 */
public class SearchParserJson {

	/**
	 * The context is accepted but not kept or used.
	 */
	public SearchParserJson(Context context) {
	}

	/**
	 * 解析json
	 */
	public ArrayList<InfoListEntity> parserInfo(String json) {
		// Created before the try block, so both a failure and a reply with no results give an
		// empty list rather than null.
		ArrayList<InfoListEntity> infolist = new ArrayList<InfoListEntity>();
		try {
			JSONObject obvall = new JSONObject(json);
			if(!obvall.isNull("resource")){
				JSONArray array_resource = obvall.getJSONArray("resource");
				if(array_resource != null && array_resource.length() > 0){
					for (int i = 0; i < array_resource.length(); i++) {
						// Each element is turned back into text and parsed again as a new
						// JSONObject.
						JSONObject obj_resource = new JSONObject(array_resource.get(i).toString());
						if(!obj_resource.isNull("resourcetitle")){
							// The value is read as a string and parsed again, so it may arrive
							// either as a real JSON array or as a string holding array text.
							JSONArray array_resourcetitle = new JSONArray(obj_resource.getString("resourcetitle"));
							if(array_resourcetitle != null && array_resourcetitle.length() > 0){
								for (int j = 0; j < array_resourcetitle.length(); j++) {
									// The entity is created before its object is parsed; if that
									// parse throws, the entity is never added.
									InfoListEntity entity = new InfoListEntity();
									JSONObject obj_resourcetitle = new JSONObject(array_resourcetitle.get(j).toString());
									if (!obj_resourcetitle.isNull("resourceid")) {
										entity.setResourceId(obj_resourcetitle.getString("resourceid"));
									}
									if (!obj_resourcetitle.isNull("resname")) {
										entity.setResName(obj_resourcetitle.getString("resname"));
									}
									if (!obj_resourcetitle.isNull("titleid")) {
										entity.setInfoId(obj_resourcetitle.getString("titleid"));
									}
									if (!obj_resourcetitle.isNull("titletext")) {
										entity.setInfotitle(obj_resourcetitle.getString("titletext"));		
									}
									if (!obj_resourcetitle.isNull("titlesubtext")) {
										// Every space is removed from the subtitle, not just
										// leading and trailing ones.
										entity.setTitleSubtext(obj_resourcetitle.getString("titlesubtext").replaceAll(" ", ""));		
									}
									if (!obj_resourcetitle.isNull("time")) {
										entity.setTime(obj_resourcetitle.getString("time"));
									}
									if (!obj_resourcetitle.isNull("source")) {
										entity.setSource(obj_resourcetitle.getString("source"));
									}
									if (!obj_resourcetitle.isNull("orderid")) {
										entity.setOrderId(obj_resourcetitle.getString("orderid"));
									}
									if (!obj_resourcetitle.isNull("imageurl")) {
										entity.setImageurl(obj_resourcetitle.getString("imageurl"));
									}
									if (!obj_resourcetitle.isNull("url")) {
										entity.setUrl(obj_resourcetitle.getString("url"));
									}
									if (!obj_resourcetitle.isNull("topid")) {
										entity.setTopId(obj_resourcetitle.getString("topid"));		
									}
									if (!obj_resourcetitle.isNull("poilocation")) {
										entity.setPoiLocation(obj_resourcetitle.getString("poilocation"));		
									}
									if (!obj_resourcetitle.isNull("poitype")) {
										entity.setPoitype(obj_resourcetitle.getString("poitype"));		
									}
									if (!obj_resourcetitle.isNull("address")) {
										entity.setAddress(obj_resourcetitle.getString("address"));		
									}
									if (!obj_resourcetitle.isNull("infotype")) {
										entity.setInfoType(obj_resourcetitle.getString("infotype"));
									}
									if (!obj_resourcetitle.isNull("listtype")) {
										entity.setListType(obj_resourcetitle.getString("listtype"));													
									}
									if (!obj_resourcetitle.isNull("ztid")) {
										entity.setZtid(obj_resourcetitle.getString("ztid"));					
									}
									if (!obj_resourcetitle.isNull("zname")) {
										entity.setZname(obj_resourcetitle.getString("zname"));					
									}
									infolist.add(entity);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infolist;
	}
}
