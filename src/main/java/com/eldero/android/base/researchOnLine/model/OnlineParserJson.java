/*
 * Turns server JSON replies for the online survey feature into stored rows or in-memory objects.
 * parserOnline writes each listed survey through OnlineDao and clears the stored list when the
 * server's list key changes on the first page. parserOnlineDetail builds the per-question result
 * objects that the result adapter draws, and parserOnlineSubmit copies a submit reply into a
 * Bundle. Fields absent or null in the JSON are left unset, and parse errors are printed rather
 * than thrown, so callers get partial or empty output.
 */
package com.eldero.android.base.researchOnLine.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析在线调查json
 *
 */
public class OnlineParserJson {
	private Context context;
	
	public OnlineParserJson(Context context){
		this.context = context;
	}
	
	/**
	 * 解析调查列表存入数据库
	 * @param result
	 */
	public void parserOnline(String result,int page){
		OnlineDao dao = new OnlineDao(context);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("key")){
				SharedPreferences preferences = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
				// The stored key lives in the "flags" preferences, with "0" as the default before
				// any key was saved.
				String researchkey = preferences.getString("researchkey", "0");
				String onlinekey = jsonObject.getString("key");
				// Only page 1 may reset the list, so loading later pages under a new key does not
				// wipe the pages already stored. commit() writes the key synchronously before the
				// table is cleared.
				if (!researchkey.equals(onlinekey) && page == 1){
					//调查key变化，清空调查列表
					preferences.edit().putString("researchkey", onlinekey).commit();
					dao.deleteSurvey();
				}
			}
			
			// Entries are inserted one by one; a parse error in a later entry leaves earlier
			// inserts in place.
			if (!jsonObject.isNull("info")){
				JSONArray array = jsonObject.getJSONArray("info");
				for (int i=0;i<array.length();i++){
					JSONObject object = array.getJSONObject(i);
					OnlineListEntity entity = new OnlineListEntity();
					if(!object.isNull("surveyID")){
						entity.setSurveyID(object.getString("surveyID"));
					}
					if (!object.isNull("titleStr")){
						entity.setTitleStr(object.getString("titleStr"));
					}
					if (!object.isNull("startTime")){
						entity.setStartTime(object.getString("startTime"));
					}
					if (!object.isNull("endTime")){
						entity.setEndTime(object.getString("endTime"));
					}
					if (!object.isNull("surveyState")){
						entity.setSurveyState(object.getString("surveyState"));
					}
					if (!object.isNull("orderid")){
						entity.setOrderid(object.getString("orderid"));
					}
					if (!object.isNull("topid")){
						entity.setTopid(object.getString("topid"));
					}
					if (!object.isNull("time")){
						entity.setTime(object.getString("time"));
					}
					// insertSurvey skips survey IDs already stored, so reloading a page does not
					// duplicate rows.
					dao.insertSurvey(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析调查结果
	 * @param result
	 * @return
	 */
	public ArrayList<OnlineDetailEntity> parserOnlineDetail(String result){
		ArrayList<OnlineDetailEntity> list = new ArrayList<OnlineDetailEntity>();
		try {
			// The detail reply is a bare array of questions, each with its answers and a total
			// count.
			JSONArray array = new JSONArray(result);
			for (int i = 0;i<array.length();i++){
				OnlineDetailEntity entity = new OnlineDetailEntity();
				JSONObject object = array.getJSONObject(i);
				if (!object.isNull("titieId")){
					entity.setTitleId(object.getString("titieId"));
				}
				if (!object.isNull("titieName")){
					entity.setTitleName(object.getString("titieName"));
				}
				if (!object.isNull("total")){
					// total and answerNum are read as ints; the adapter divides answerNum by total
					// to get each bar's percentage.
					entity.setTotal(object.getInt("total"));
				}
				if (!object.isNull("type")){
					entity.setType(object.getString("type"));
				}
				// Without answerArray, the question's answer list is never set.
				if (!object.isNull("answerArray")){
					JSONArray answerArray = object.getJSONArray("answerArray");
					ArrayList<OnlineAnswerEntity> answerEntities = new ArrayList<OnlineAnswerEntity>();
					for (int j = 0;j<answerArray.length();j++){
						JSONObject answerObject = answerArray.getJSONObject(j);
						OnlineAnswerEntity answerEntity = new OnlineAnswerEntity();
						if (!answerObject.isNull("answerId")){
							answerEntity.setAnswerId(answerObject.getString("answerId"));
						}
						if (!answerObject.isNull("answerTitle")){
							answerEntity.setAnswerTitle(answerObject.getString("answerTitle"));
						}
						if (!answerObject.isNull("answerNum")){
							answerEntity.setAnswerNum(answerObject.getInt("answerNum"));
						}
						answerEntities.add(answerEntity);
					}
					entity.setAnswerEntities(answerEntities);
				}
				list.add(entity);
			}
			
		} catch (JSONException e) {
			// Questions parsed before the error are still returned.
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析提交结果
	 * @param result
	 * @return
	 */
	public Bundle parserOnlineSubmit(String result){
		Bundle bundle = new Bundle();
		try {
		JSONObject object = new JSONObject(result);
			if (!object.isNull("result")){
				bundle.putString("result", object.getString("result"));
			}
			if (!object.isNull("message")){
				bundle.putString("message", object.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
