/*
 * Copies nsrmc, nsrsbh and pdnd from one JSON object into a new XinyongDJCxEntity using optString,
 * so an absent key is stored as an empty string.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.XinyongDJCxEntity;

import org.json.JSONObject;

public class XinyongDJCxParser {
	/**
	 * object must be non-null; it is only read, never modified.
	 */
	public static XinyongDJCxEntity parseXinyongDJCx(JSONObject object) {
		XinyongDJCxEntity entity = new XinyongDJCxEntity();
		entity.setNsrmc(object.optString("nsrmc"));
		entity.setNsrsbh(object.optString("nsrsbh"));
		entity.setPdnd(object.optString("pdnd"));
		return entity;
	}
}
