/*
 * Builds a YiBanNSRCxEntity from one JSON object by copying four string fields, nsrmc, nsrsbh,
 * nsrzg and rzrq, read with optString, so a missing key does not throw.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.YiBanNSRCxEntity;

import org.json.JSONObject;

/**
 * parser类，将json解析成对应的entity
 */
public class YiBanNSRCxParser {

	public static YiBanNSRCxEntity parseYiBanNSRCx(JSONObject jsonObject) {
		YiBanNSRCxEntity yBanNSRCxEntity = new YiBanNSRCxEntity();
		yBanNSRCxEntity.setNsrmc(jsonObject.optString("nsrmc"));
		yBanNSRCxEntity.setNsrsbh(jsonObject.optString("nsrsbh"));
		yBanNSRCxEntity.setNsrzg(jsonObject.optString("nsrzg"));
		yBanNSRCxEntity.setRzrq(jsonObject.optString("rzrq"));
		return yBanNSRCxEntity;
	}

}
