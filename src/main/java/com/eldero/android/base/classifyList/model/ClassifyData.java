/*
 * Keeps a local cache of channel and column entries in the resource table, encrypting every column
 * except orderid with AESUtil on write and decrypting on read. getResourceValues is the one place
 * a row is built, used by both insert paths and by the update. Queries, updates and deletes
 * encrypt their match arguments with the same key, because the where clauses compare against the
 * stored encrypted values. Type "2" selects rows by channel id and type "3" by parent id, in
 * update, query and existence check alike.
 */
package com.eldero.android.base.classifyList.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

public class ClassifyData {
	/**
	 * The single key for every encrypt and decrypt call here; rows written with one key can only
	 * be matched or read back with the same key.
	 */
	private static final String AESKEY = "YOUR_AES_KEY";
	private DatabaseOpenHelper dbOpenHelper;
	
	public ClassifyData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}
	
	/**
	 * 资源插入到数据库 （单条）
	 * @param entity
	 */
	public boolean insertResource(ClassifyEntity entity){
		boolean	result=false;	//默认插入失败
		ContentValues values = getResourceValues(entity);
		// Success is judged only by the returned id: any value other than -1 counts as inserted.
		long resultid = dbOpenHelper.insert("resource", null, values);
		if(resultid != -1){
			result = true;
		}
		return result;
	}

	/**
	 * 资源集合插入到数据库(多条)
	 * @param entityToList
	 */
	public void insertResource1(ArrayList<ClassifyEntity> entityToList) {
		ClassifyEntity entity;
        ArrayList<ContentValues> batchValues = new ArrayList<ContentValues>();
		
		for(int i=0;i<entityToList.size();i++){
			entity = entityToList.get(i);
			ContentValues values = getResourceValues(entity);
			batchValues.add(values);
			// 同一栏目也可能在另一个上级栏目的子栏目树里存过：只留这一行，按上级逐级查询时不重复
			dbOpenHelper.delete("resource", "resourceid = ? and parid = ?", new String[]{values.getAsString("resourceid"), values.getAsString("parid")});
		}
		// All deletes run inside the loop before this one batch insert, so two entries of the same
		// list that share resourceid and parid are both inserted; only rows already in the table
		// are replaced.
		dbOpenHelper.insertBatch("resource", null, batchValues);

	}

	/**
	 * 按照id更新数据库内容
	 * @param newEntity
	 * @param type
	 */
	public void updateResource(ClassifyEntity newEntity,String type) {
		ContentValues newValues = getResourceValues(newEntity);
		// Type "2" matches the row by resource and channel id, "3" by resource and parent id, and
		// any other type updates nothing; an encryption failure is caught and printed, leaving the
		// row unchanged.
		try {
			if("2".equals(type)){
				dbOpenHelper.update("resource", newValues, "resourceid = ? and channelid = ?", new String[] {AESUtil.encrypt(AESKEY, newEntity.getResourceId()),AESUtil.encrypt(AESKEY, newEntity.getChannelid())});
			}else if("3".equals(type)){
				dbOpenHelper.update("resource", newValues, "resourceid = ? and parid = ?", new String[] {AESUtil.encrypt(AESKEY, newEntity.getResourceId()),AESUtil.encrypt(AESKEY, newEntity.getParid())});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得contentValues对象，主要用于数据库的更新和插入
	 * @param entity
	 * @return
	 */
	private ContentValues getResourceValues(ClassifyEntity entity){
		ContentValues values = new ContentValues();
		// If an encrypt call throws, the catch below returns the columns put so far, so the row
		// may lack the later fields.
		try {
			values.put("resourceid", AESUtil.encrypt(AESKEY, entity.getResourceId()));
			values.put("resourcename", AESUtil.encrypt(AESKEY, entity.getResourceName()));
			values.put("resourcetype", AESUtil.encrypt(AESKEY, entity.getResourceType()));
			values.put("commontype", AESUtil.encrypt(AESKEY, entity.getCommonType()));
			values.put("hudongtype", AESUtil.encrypt(AESKEY, entity.getHudongType()));
			values.put("hudongurl", AESUtil.encrypt(AESKEY, entity.getHudongUrl()));
			values.put("cateimgurl", AESUtil.encrypt(AESKEY, entity.getCateimgUrl()));
			values.put("islogin", AESUtil.encrypt(AESKEY, entity.getIslogin()));
			values.put("bannerid", AESUtil.encrypt(AESKEY, entity.getBannerid()));
			// orderid is the one column stored as a plain integer, which lets the "orderid asc"
			// ordering in queryResource sort numerically, e.g. 2 before 10; encrypted values would
			// sort by their ciphertext.
			values.put("orderid", entity.getOrderid());
			values.put("parid", AESUtil.encrypt(AESKEY, entity.getParid()));
			values.put("channelid", AESUtil.encrypt(AESKEY, entity.getChannelid()));
			values.put("weibotype", AESUtil.encrypt(AESKEY, entity.getWeibotype()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;		
	}
	
	/**
	 * 查询资源集合
	 * @param id 频道id或父栏目id
	 * @param type "2"按频道id查询，"3"按父栏目id查询
	 * @return ArrayList<ClassifyEntity>
	 */
	public ArrayList<ClassifyEntity> queryResource(String id, String type) {
		ArrayList<ClassifyEntity> entityList = new ArrayList<ClassifyEntity>();
		// A null or empty id returns an empty list without touching the database.
		if((id==null)||"".equals(id)){
			return entityList;
		}
		Cursor cursor = null;
		try {
			if("2".equals(type)){
				cursor = dbOpenHelper.query("resource", null, "channelid = ?", new String[]{AESUtil.encrypt(AESKEY, id)}, null, null, "orderid asc", null);
			}else if("3".equals(type)){	
				cursor = dbOpenHelper.query("resource", null, "parid = ?", new String[]{AESUtil.encrypt(AESKEY, id)}, null, null, "orderid asc", null);
			}
		    // Each row is decrypted field by field into a new entity; an exception on any row
		    // stops the loop, and the entities built before it are still returned.
		    while (cursor.moveToNext()) {
		    	ClassifyEntity classifyEntity = new ClassifyEntity();
		    	classifyEntity.setResourceId(AESUtil.decrypt(AESKEY, cursor
						.getString(cursor.getColumnIndex("resourceid"))));
		    	classifyEntity.setResourceName(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("resourcename"))));
		    	classifyEntity.setResourceType(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("resourcetype"))));
		    	classifyEntity.setCommonType(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("commontype"))));
		    	classifyEntity.setHudongType(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("hudongtype"))));
		    	classifyEntity.setHudongUrl(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("hudongurl"))));
		    	classifyEntity.setCateimgUrl(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("cateimgurl"))));
		    	classifyEntity.setIslogin(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("islogin"))));
		    	classifyEntity.setBannerid(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("bannerid"))));
		    	classifyEntity.setOrderid(cursor.getInt(cursor
						.getColumnIndex("orderid")));
		    	classifyEntity.setParid(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("parid"))));
		    	classifyEntity.setChannelid(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("channelid"))));
		    	classifyEntity.setWeibotype(AESUtil.decrypt(AESKEY,
						cursor.getString(cursor.getColumnIndex("weibotype"))));
		    	entityList.add(classifyEntity);

		    }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs whether or not decoding failed, so the cursor is always released once opened.
			if(cursor!=null){
				cursor.close();
			}
		}
		
		return entityList;
	}
	
	/**  
	 *判断数据库中是否有存在该数据
	 */
	public boolean isExist(String resourceid, String id,
			String type) {
		String sql = "";
		if ("2".equals(type)) {
			sql = "SELECT resourceid FROM resource WHERE resourceid = ? and channelid = ?";
		} else if ("3".equals(type)) {
			sql = "SELECT resourceid FROM resource WHERE resourceid = ? and parid = ?";
		}
		Cursor cursor = null;
		try {
			// Both arguments are encrypted because resourceid, channelid and parid are stored
			// encrypted.
			cursor = dbOpenHelper.query(sql, new String[] {
					AESUtil.encrypt(AESKEY, resourceid),
					AESUtil.encrypt(AESKEY, id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// True when at least one matching row exists; the cursor is closed in finally before
			// the value reaches the caller.
			return cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	/** 
	 * 删除数据
	 */
	public void deleteResource(String channelid, String type){
		try {
			// Removes every cached row of the channel, matching on channelid alone.
			String sql = "DELETE FROM resource WHERE channelid = ?" ;
			dbOpenHelper.execSQL(sql, new String[]{AESUtil.encrypt(AESKEY, channelid)});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
