/*
 * Copies three keys of one JSON object into a new FaPiaoCyEntity with optString; absent keys
 * become empty strings.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.FaPiaoCyEntity;

import org.json.JSONObject;

public class FaPiaoCyParser {
	public static FaPiaoCyEntity parseFaPiaoCy(JSONObject object) {
		FaPiaoCyEntity entity = new FaPiaoCyEntity();
		// The JSON key lgrq feeds setLingyongdate, so the key and the property names differ.
		entity.setLingyongdate(object.optString("lgrq"));
		entity.setNsrmc(object.optString("nsrmc"));
		entity.setNsrsbh(object.optString("nsrsbh"));
		return entity;
	}
}
