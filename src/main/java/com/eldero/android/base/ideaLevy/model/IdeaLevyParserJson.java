/*
 * Turns server JSON into entities for the solicitation screens. parserIdeaLevyList returns nothing
 * and writes each solicitation into the local cache through IdeaLevyDao. On a refresh it first
 * compares the reply's key with the one saved in the flags preferences and wipes the cache when
 * they differ. The other three methods return their result directly: the solicitation detail, a
 * page of opinions and the message from a submission. Each method catches its own exceptions, so a
 * failed parse yields whatever was built before the failure.
 */
package com.eldero.android.base.ideaLevy.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdeaLevyParserJson {
	
	private Context context;
	
	public IdeaLevyParserJson(Context context) {
		super();
		this.context = context;
	}
	/**
	 * @Title:  parserIdeaLevyList   
	 * @Description: 解析意见征集列表并存入数据库 
	 * @param:
	 * 			requestType 1 刷新获取列表 2 加载更多获取列表 
	 * @return void
	 */
	public void parserIdeaLevyList(String params, int requestType) {
		// A new DAO is created on each call.
		IdeaLevyDao ideaLevyDao = new IdeaLevyDao(context);
	    	JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(params);
				if(!jsonObject.isNull("key")){
					//保存key
					SharedPreferences flagsPreferences = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
					// A missing stored key reads as "0", so any other key from the server counts
					// as changed.
					String oldkeyStr = flagsPreferences.getString("ideakey", "0");
					String keyStr  = jsonObject.getString("key");
					if(!oldkeyStr.equals(keyStr)){
						// Only a refresh saves the new key and clears the table. A load-more with
						// a changed key leaves both untouched, so the next refresh still sees the
						// key as new and clears the table then. Clearing before the inserts below
						// keeps rows from the old set out of the new one.
						if(requestType == 1){
							flagsPreferences.edit().putString("ideakey", keyStr).commit();
							ideaLevyDao.deleteIdeaLevy();
						}
					}
				}
				// A malformed entry throws and ends the loop, so the entries before it stay stored
				// and the later ones are skipped.
				if(!jsonObject.isNull("info")){
					JSONArray jsonArray = jsonObject.getJSONArray("info");
					for(int i = 0;i < jsonArray.length();i++){
						JSONObject infoObject = jsonArray.getJSONObject(i);
						IdeaLevyListEntity ideaLevyListEntity = new IdeaLevyListEntity();
						// isNull is true both for a missing key and for JSON null, so such fields
						// keep the entity's default.
						if(!infoObject.isNull("solicitationID"))
							ideaLevyListEntity.setSolicitationID(infoObject.getString("solicitationID"));
						if(!infoObject.isNull("titleStr"))
							ideaLevyListEntity.setTitleStr(infoObject.getString("titleStr"));
						if(!infoObject.isNull("startTime"))
							ideaLevyListEntity.setStartTime(infoObject.getString("startTime"));
						if(!infoObject.isNull("endTime"))
							ideaLevyListEntity.setEndTime(infoObject.getString("endTime"));
						if(!infoObject.isNull("state"))
							ideaLevyListEntity.setState(infoObject.getString("state"));
						if(!infoObject.isNull("orderid"))
							ideaLevyListEntity.setOrderid(infoObject.getString("orderid"));
						if(!infoObject.isNull("topid"))
							ideaLevyListEntity.setTopid(infoObject.getString("topid"));
						if(!infoObject.isNull("time"))
							ideaLevyListEntity.setTime(infoObject.getString("time"));
						
						// Entries whose id is already cached are skipped by the DAO.
						ideaLevyDao.insertIdeaLevy(ideaLevyListEntity);
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	/**
	 * @Title:  parserIdeaLevyContent   
	 * @Description: 解析获取活动详情json值
	 * @return IdeaLevyContentEntity
	 */
	public IdeaLevyContentEntity parserIdeaLevyContent(String result){
		// A reply that fails to parse still returns this entity, with title and content unset.
		IdeaLevyContentEntity ideaLevyContentEntity = new IdeaLevyContentEntity();
		try{
				JSONObject jsonObject = new JSONObject(result);
				if(!jsonObject.isNull("title")){
					ideaLevyContentEntity.setTitle(jsonObject.getString("title"));
				}
				if(!jsonObject.isNull("content")){
					ideaLevyContentEntity.setContent(jsonObject.getString("content"));
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ideaLevyContentEntity;
	}
	/**
	 * @Title:  parserIdeaList   
	 * @Description: 解析意见列表
	 * @return ArrayList<IdeaLevyListEntity>
	 */
	public ArrayList<IdeaLevyListEntity> parserIdeaList(String result){
		ArrayList<IdeaLevyListEntity> ideaLevyList = new ArrayList<IdeaLevyListEntity>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.isNull("key");
			// Opinions are not cached; the list goes straight back to the caller. orderid, topid
			// and time are kept on each entry, and IdeaListActivity reads those fields from its
			// last item to build the load-more cursor.
			if(!jsonObject.isNull("info")){
				JSONArray infoArray = jsonObject.getJSONArray("info");
				for(int i = 0;i < infoArray.length();i++){
					IdeaLevyListEntity ideaLevyListEntity = new IdeaLevyListEntity();
					JSONObject infoObject = infoArray.getJSONObject(i);
					if(!infoObject.isNull("titleName")){
						ideaLevyListEntity.setTitleName(infoObject.getString("titleName"));
					}
					if(!infoObject.isNull("opinionTime")){
						ideaLevyListEntity.setOpinionTime(infoObject.getString("opinionTime"));
					}
					if(!infoObject.isNull("personName")){
						ideaLevyListEntity.setPersonName(infoObject.getString("personName"));
					}
					if(!infoObject.isNull("orderid")){
						ideaLevyListEntity.setOrderid(infoObject.getString("orderid"));
					}
					if(!infoObject.isNull("topid")){
						ideaLevyListEntity.setTopid(infoObject.getString("topid"));
					}
					if(!infoObject.isNull("time")){
						ideaLevyListEntity.setTime(infoObject.getString("time"));
					}
					ideaLevyList.add(ideaLevyListEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ideaLevyList;
	}
	/**
	 * @Title:  parserCommitIdea   
	 * @Description: 解析提交意见返回信息
	 * @return String
	 */
	public String parserCommitIdea(String result){
		// A reply with no message, or one that fails to parse, returns this initial value.
		String message = "";
		try{
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.isNull("result");
			if(!jsonObject.isNull("message")){
				message = jsonObject.getString("message");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return message;
	}
}
