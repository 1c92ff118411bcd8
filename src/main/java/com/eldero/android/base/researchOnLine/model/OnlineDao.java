/*
 * Reads and writes the local survey list and the record of surveys already answered, through the
 * DatabaseOpenHelper returned by getInstance. Text fields pass through AESUtil.encrypt before
 * storage and AESUtil.decrypt on reading, and lookups by survey ID compare against the encrypted
 * form, while the ordering fields stay plain. insertSurvey checks isExit first so each survey ID
 * is stored once, and querySurvey pages through the table in one of two sort orders. Most methods
 * catch their own exceptions and print them instead of throwing.
 */
package com.eldero.android.base.researchOnLine.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * 在线调查数据库操作
 *
 */
public class OnlineDao {
	private DatabaseOpenHelper dbHelper;
	
	public OnlineDao(Context context){
		// All OnlineDao objects use whatever instance getInstance returns for the context.
		dbHelper = DatabaseOpenHelper.getInstance(context);
	}
	
	/**
	 * 保存调查列表
	 * @param entity
	 */
	public void insertSurvey(OnlineListEntity entity){
		// Skips IDs already stored; if the lookup fails, isExit returns false and the row is
		// inserted anyway.
		if (!isExit(entity.getSurveyID())){
			ContentValues listValues = getListValues(entity);
			dbHelper.insert("survey", null, listValues);
		}
	}
	
	/**
	 * 调查实体数据插入数据库
	 * @param entity
	 * @return
	 */
	private ContentValues getListValues(OnlineListEntity entity){
		ContentValues values = new ContentValues();
		try {
			// If encryption throws partway, the catch returns the values put so far, and
			// insertSurvey still inserts that partial row.
			values.put("surveyid", AESUtil.encrypt("AES_KEY_PLACEHOLDER", entity.getSurveyID()));
			values.put("titleStr", AESUtil.encrypt("AES_KEY_PLACEHOLDER", entity.getTitleStr()));
			values.put("startTime", AESUtil.encrypt("AES_KEY_PLACEHOLDER", entity.getStartTime()));
			values.put("endTime", AESUtil.encrypt("AES_KEY_PLACEHOLDER", entity.getEndTime()));
			values.put("surveyState", AESUtil.encrypt("AES_KEY_PLACEHOLDER", entity.getSurveyState()));
			// These three are stored unencrypted, which lets querySurvey sort on them in SQL.
			values.put("orderid", entity.getOrderid());
			values.put("topid", entity.getTopid());
			values.put("time", entity.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}
	
	/**
	 * 查询调查列表是否存在
	 * @param surveyID
	 * @return
	 */
	private boolean isExit(String surveyID){
		Cursor cursor = null;
		try {
			// The ID is encrypted before comparison because stored IDs are encrypted; the match
			// holds only if AESUtil.encrypt gives the same output for the same input.
			cursor = dbHelper.query("survey", new String[]{"surveyid"}, "surveyid=?", new String[]{AESUtil.encrypt("AES_KEY_PLACEHOLDER", surveyID)}, null, null, null);
			return cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	}
	
	/**
	 * 清空调查列表
	 */
	public void deleteSurvey(){
		try {
			// Removes every survey but leaves survey_relation, so the answered state outlives a
			// list reset.
			dbHelper.execSQL("DELETE FROM survey");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 查询调查列表每页
	 * @param type 查询类别 1：按置顶排序 2:按时间排序
	 * @param page
	 * @param countPerpage
	 * @return
	 */
	public ArrayList<OnlineListEntity> querySurvey(int type,int page,int countPerpage){
		ArrayList<OnlineListEntity> list = new ArrayList<OnlineListEntity>();
		Cursor cursor = null;
		// Row offset for 1-based pages: page 3 with 10 per page gives offset 20 and the limit
		// clause "20,10" (offset, count).
		int next = (page-1)*countPerpage;
		try {
			// Only types 1 and 2 run a query; any other value ends in the catch and returns an
			// empty list.
			if (type == 1){
				// Pinned surveys come first (higher topid), then ascending orderid.
				cursor = dbHelper.query("survey", null, null, null, null, null, "topid desc,orderid asc", next+","+countPerpage);
			}else if (type == 2){
				cursor = dbHelper.query("survey", null, null, null, null, null, "time desc", next+","+countPerpage);
			}
			while(cursor.moveToNext()){
				OnlineListEntity entity = new OnlineListEntity();
				entity.setSurveyID(AESUtil.decrypt("AES_KEY_PLACEHOLDER", (cursor.getString(cursor.getColumnIndex("surveyid")))));
				entity.setTitleStr(AESUtil.decrypt("AES_KEY_PLACEHOLDER", (cursor.getString(cursor.getColumnIndex("titleStr")))));
				entity.setStartTime(AESUtil.decrypt("AES_KEY_PLACEHOLDER", (cursor.getString(cursor.getColumnIndex("startTime")))));
				entity.setEndTime(AESUtil.decrypt("AES_KEY_PLACEHOLDER", (cursor.getString(cursor.getColumnIndex("endTime")))));
				entity.setSurveyState(AESUtil.decrypt("AES_KEY_PLACEHOLDER", (cursor.getString(cursor.getColumnIndex("surveyState")))));
				entity.setOrderid((cursor.getString(cursor.getColumnIndex("orderid"))));
				entity.setTopid((cursor.getString(cursor.getColumnIndex("topid"))));
				entity.setTime((cursor.getString(cursor.getColumnIndex("time"))));
				list.add(entity);
			}
		} catch (Exception e) {
			// On an error mid-read, the rows read so far are still returned.
			e.printStackTrace();
		} finally{
			if (cursor != null){
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 插入调查的关系表
	 * @param surveyID
	 */
	public void insertSurveyRelation(String surveyID){
		ContentValues values = new ContentValues();
		try {
			// Records that the survey was answered. There is no duplicate check, so repeated calls
			// add more rows, which isSurveyed treats the same as one.
			values.put("surveyid", AESUtil.encrypt("AES_KEY_PLACEHOLDER", surveyID));
			dbHelper.insert("survey_relation", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询是否调查过
	 * @param surveyID
	 * @return
	 */
	public boolean isSurveyed(String surveyID){
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("survey_relation", null, "surveyid=?", new String[]{AESUtil.encrypt("AES_KEY_PLACEHOLDER", surveyID)}, null, null, null);
			// Any matching row means answered; a query error falls through to false.
			return cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		return false;
	}

	
}
