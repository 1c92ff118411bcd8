/*
 * Turns the splash JSON reply into a list of SplashEntity, one per element of "pics", copying
 * "pic", "text" and "link" only when present, and keeps the top-level "flag" in the static newFlag
 * for SplashService to compare.
 */
package com.eldero.android.base.splash.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserSplash {

	public static int numtext = 0;

	public static int booksites = 0;

	public static SharedPreferences sharedPreference;

	/**
	 * Only overwritten when a parsed reply carries a flag, so otherwise the previous value stays.
	 */
	public static String newFlag;

	public ParserSplash(Context context) {
	}

	public ArrayList<SplashEntity> parserSplash(String json) {

		ArrayList<SplashEntity> splashlist = new ArrayList<SplashEntity>();

		if (null != json) {
			if (!"".equals(json)) {
				// null, "" and "{}" all give an empty list.
				if (!"{}".equals(json)) {

					try {
						JSONObject jsonRoot = new JSONObject(json);
						
						if (!jsonRoot.isNull("flag")) {
							newFlag = jsonRoot.getString("flag");
						}
						
						if (!jsonRoot.isNull("pics")) {
							JSONArray itemArraypics = jsonRoot
									.getJSONArray("pics");
							for (int i = 0; i < itemArraypics.length(); i++) {
								JSONObject items = itemArraypics
										.getJSONObject(i);
								SplashEntity splashEntity = new SplashEntity();

								if (!items.isNull("pic")) {
									splashEntity.setInfoImg(items
											.getString("pic"));
								}

								if (!items.isNull("text")) {
									splashEntity.setText(items
											.getString("text"));
								}

								if (!items.isNull("link")) {
									splashEntity.setLink(items
											.getString("link"));
								}

								splashlist.add(splashEntity);
							}
						}

					} catch (Exception e) {
						// On malformed JSON, entities added before the error stay in the returned
						// list.
						e.printStackTrace();
					}
				}
			}
		}
		return splashlist;
	}

}
