/*
 * Turns server JSON into ContentEntity objects. parserContent reads the article fields, then
 * caches the result through ContentDao, inserting a new row or updating the one with the same
 * titleid. parserPicContent builds an entity carrying a list of picture entries and stores
 * nothing. Missing or JSON-null keys leave the matching field unset. A parse failure is printed,
 * and the method returns whatever was filled so far instead of throwing.
 */
package com.eldero.android.base.content.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentParserJson {

	private Context context;

	public ContentParserJson(Context context) {
		this.context = context;
	}

	public ContentEntity parserContent(String jsonContent) {
		ContentEntity contentEntity = new ContentEntity();
		// A new ContentDao per call, backed by the shared database helper.
		ContentDao contentDao = new ContentDao(context);
		try {
			JSONObject jobject = new JSONObject(jsonContent);
			// isNull is true both for an absent key and for an explicit JSON null, so either case
			// leaves the field at its default.
			if (!jobject.isNull("titleid")) {
				contentEntity.setTitleId(jobject.getString("titleid"));
				
			}
			if (!jobject.isNull("titletext")) {
				contentEntity.setTitle(jobject.getString("titletext"));
			}
			if (!jobject.isNull("subtitle")) {
				contentEntity.setSubtitle(jobject.getString("subtitle"));
			}
			if (!jobject.isNull("time")) {
				contentEntity.setTime(jobject.getString("time"));
			}
			if (!jobject.isNull("source")) {
				contentEntity.setSource(jobject.getString("source"));
			}
			if (!jobject.isNull("titlecontent")) {
				contentEntity.setContent(jobject.getString("titlecontent"));
			}
			if (!jobject.isNull("titlesubtext")) {
				contentEntity.setTitleSubText(jobject.getString("titlesubtext"));
			}
			if (!jobject.isNull("url")) {
				contentEntity.setUrl(jobject.getString("url"));
			}
			if (!jobject.isNull("downurl")) {
				contentEntity.setDownUrl(jobject.getString("downurl"));
			}
			if (!jobject.isNull("commentnum")) {
				contentEntity.setCommentnum(jobject.getString("commentnum"));
			}
			if (!jobject.isNull("readnum")) {
				contentEntity.setReadnum(jobject.getString("readnum"));
			}
			if (!jobject.isNull("poitype")) {
				contentEntity.setPoitype(jobject.getString("poitype"));
			}
			// The JSON key is lower-case poilocation, while ContentDao stores it in the
			// poiLocation column.
			if (!jobject.isNull("poilocation")) {
				contentEntity.setPoiLocation(jobject.getString("poilocation"));
			}
			if (!jobject.isNull("address")) {
				contentEntity.setAddress(jobject.getString("address"));
			}
			// Reached only if every read above succeeded; an earlier exception skips storing
			// entirely, and a missing titleid passes the entity's default id to the lookup.
			if (!contentDao.isExist(contentEntity.getTitleId())) {
				contentDao.insertContent(contentEntity);
			} else {
				contentDao.updateContent(contentEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentEntity;
	}

	/**
	 * Unlike parserContent, this method performs no database write.
	 */
	public ContentEntity parserPicContent(String jsonPicContent) {
		ContentEntity contentEntity = new ContentEntity();
		try {
			JSONObject jobject = new JSONObject(jsonPicContent);
			if (!jobject.isNull("titletext")) {
				contentEntity.setTitle(jobject.getString("titletext"));
			}
			if (!jobject.isNull("time")) {
				contentEntity.setTime(jobject.getString("time"));
			}
			if (!jobject.isNull("source")) {
				contentEntity.setSource(jobject.getString("source"));
			}
			if (!jobject.isNull("url")) {
				contentEntity.setUrl(jobject.getString("url"));
			}
			if (!jobject.isNull("downurl")) {
				contentEntity.setDownUrl(jobject.getString("downurl"));
			}
			if (!jobject.isNull("pics")) {
				ArrayList<ContentPicsEntity> picslist = new ArrayList<ContentPicsEntity>();
				JSONArray jarray = jobject.getJSONArray("pics");
				// Each array element becomes one ContentPicsEntity, in array order; a non-object
				// element makes getJSONObject throw, so the list below is never set.
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonObject = jarray.getJSONObject(i);
					ContentPicsEntity ContentPicsEntity = new ContentPicsEntity();
					if (!jsonObject.isNull("picurl")){
						ContentPicsEntity.setPicUrl(jsonObject.getString("picurl"));
					}
					if (!jsonObject.isNull("source")){
						ContentPicsEntity.setSource(jsonObject.getString("source"));
					}
					if (!jsonObject.isNull("time")) {
						ContentPicsEntity.setTime(jsonObject.getString("time"));
					}
					if (!jsonObject.isNull("titleid")) {
						ContentPicsEntity.setTitleId(jsonObject.getString("titleid"));
					}
					if (!jsonObject.isNull("titlesubtext")) {
						ContentPicsEntity.setTitleSubText(jsonObject.getString("titlesubtext"));
					}
					if (!jsonObject.isNull("titletext")) {
						ContentPicsEntity.setTitleText(jsonObject.getString("titletext"));
					}
					picslist.add(ContentPicsEntity);
				}
				// Set only when "pics" is present and not null; otherwise the entity's picture
				// list keeps its default.
				contentEntity.setPicsList(picslist);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentEntity;
	}

}
