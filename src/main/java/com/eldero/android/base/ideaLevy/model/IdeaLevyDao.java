/*
 * Caches solicitation list entries in the local idealevy table. The id, title, dates and state are
 * encrypted by AESUtil under one fixed key, while orderid, topid and time are stored as plain
 * text. Because the sort columns are unencrypted, queryIdeaLevy can order and page in SQL. An id
 * is looked up by encrypting the search value with the same key. Inserts skip ids already present,
 * deleteIdeaLevy empties the table, and reads decrypt each row back into an entity.
 */
package com.eldero.android.base.ideaLevy.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

public class IdeaLevyDao {
	// 本地数据加密密钥
	private static final String AES_KEY = "YOUR_AES_KEY";
	/**
	 * Obtained from the helper's getInstance, so every DAO created with a context goes through
	 * that call.
	 */
	private DatabaseOpenHelper dbHelper;

	public IdeaLevyDao(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);
	}
	/**
	 * @Title:  insertIdeaLevy   
	 * @Description: 将获取的意见征集列表存入数据库
	 * @return void
	 */
	public void insertIdeaLevy(IdeaLevyListEntity ideaLevyListEntity){
		// A duplicate id is dropped without any notice, so re-parsing overlapping data leaves the
		// cached rows as they were.
		if(!isExit(ideaLevyListEntity.getSolicitationID())){
			ContentValues values = getListValues(ideaLevyListEntity);
			dbHelper.insert("idealevy", null, values);
		}
	}
	/**
	 * @Title:  getListValues   
	 * @Description: 添加活动到ContentValues
	 * @return ContentValues
	 */
	private ContentValues getListValues(IdeaLevyListEntity ideaLevyListEntity){
		ContentValues values = new ContentValues();
		// If encryption throws partway through, the values put so far are still returned and
		// inserted.
		try {
			values.put("solicitationid", AESUtil.encrypt(AES_KEY,ideaLevyListEntity.getSolicitationID()));
			values.put("titleStr", AESUtil.encrypt(AES_KEY,ideaLevyListEntity.getTitleStr()));
			values.put("startTime", AESUtil.encrypt(AES_KEY,ideaLevyListEntity.getStartTime()));
			values.put("endTime", AESUtil.encrypt(AES_KEY,ideaLevyListEntity.getEndTime()));
			values.put("state", AESUtil.encrypt(AES_KEY,ideaLevyListEntity.getState()));
			// Stored unencrypted so the ORDER BY clauses in queryIdeaLevy compare the real values.
			values.put("orderid", ideaLevyListEntity.getOrderid());
			values.put("topid", ideaLevyListEntity.getTopid());
			values.put("time", ideaLevyListEntity.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			}
		return values;
	}
	/**
	 * @Title:  isExit   
	 * @Description: 根据id判断活动是否存在
	 * @return boolean
	 */
	private boolean isExit(String id){
		Cursor cursor = null;
		try{
			cursor = dbHelper.query("idealevy", new String[]{"solicitationid"}, "solicitationid=?"
					, new String[]{AESUtil.encrypt(AES_KEY,id)}, null, null, null);
			// True if at least one row matched. The cursor is closed in finally either way, and if
			// the query throws, false is returned and the entity is inserted.
			return cursor.moveToNext();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}
	/** 
	 * @Title: deleteIdeaLevy 
	 * @Description: 删除征集活动数据  
	 * @return void
	 */
	public void deleteIdeaLevy(){
		try{
			dbHelper.execSQL("DELETE FROM idealevy");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * @Title:  queryIdeaLevy   
	 * @Description: 查询动态列表
	 * @param:  type 1:按topid和orderid排序 2:按时间排序 page 页码 pageSize每页请求数量   
	 * @return ArrayList<IdeaLevyListEntity> 征集列表
	 */
	public ArrayList<IdeaLevyListEntity> queryIdeaLevy(int type,int page,int pageSize){
		Cursor cursor = null;
		ArrayList<IdeaLevyListEntity> ideaLevyList = new ArrayList<IdeaLevyListEntity>();
		try{
			// Pages start at 1: page 1 with pageSize 10 gives the LIMIT text "0,10", and page 3
			// gives "20,10", which is rows 21 to 30.
			int pageBegin = pageSize * (page - 1);//每页开始记录的偏移量
			// Any type other than 1 or 2 leaves cursor null; the exception that follows is caught
			// and an empty list is returned.
			if(type == 1){
				//topid倒序,orderid正序
				cursor = dbHelper.query("idealevy", null, null, null, null, null, "topid desc,orderid asc",pageBegin+","+pageSize);
			}else if(type == 2){
				//按时间倒序
				cursor = dbHelper.query("idealevy", null, null, null, null, null, "time desc",pageBegin+","+pageSize);
			}
			while(cursor.moveToNext()){
				IdeaLevyListEntity ideaLevyListEntity = new IdeaLevyListEntity();
				// The encrypted columns are decrypted with the same key, and the plain sort
				// columns are read directly.
				ideaLevyListEntity.setSolicitationID(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("solicitationid"))));
				ideaLevyListEntity.setTitleStr(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("titleStr"))));
				ideaLevyListEntity.setStartTime(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("startTime"))));
				ideaLevyListEntity.setEndTime(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("endTime"))));
				ideaLevyListEntity.setState(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("state"))));
				ideaLevyListEntity.setOrderid(cursor.getString(cursor.getColumnIndex("orderid")));
				ideaLevyListEntity.setTopid(cursor.getString(cursor.getColumnIndex("topid")));
				ideaLevyListEntity.setTime(cursor.getString(cursor.getColumnIndex("time")));
				ideaLevyList.add(ideaLevyListEntity);
			}
		}catch(Exception e){
			// An exception on any row ends the loop, and only the rows read before it are
			// returned.
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return ideaLevyList;
	}
}
