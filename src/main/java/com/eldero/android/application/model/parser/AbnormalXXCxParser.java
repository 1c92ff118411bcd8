/*
 * Copies the keys fzchxx, nsrmc, nsrsbh, nsrzt and rzrq of one JSON object into a new
 * AbnormalXXCxEntity with optString, so any absent key is set as an empty string.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.AbnormalXXCxEntity;

import org.json.JSONObject;

public class AbnormalXXCxParser {
	/**
	 * object must be non-null; it is only read, never modified.
	 */
	public static AbnormalXXCxEntity parseFaPiaoCy(JSONObject object) {
		AbnormalXXCxEntity entity = new AbnormalXXCxEntity();
		entity.setFzchxx(object.optString("fzchxx"));
		entity.setNsrmc(object.optString("nsrmc"));
		entity.setNsrsbh(object.optString("nsrsbh"));
		entity.setNsrzt(object.optString("nsrzt"));
		entity.setRzrq(object.optString("rzrq"));
		return entity;
	}
}
