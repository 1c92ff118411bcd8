/*
 * Keeps one string flag per id and type pair in the flags table. It encrypts id, flag and type
 * with AESUtil under a fixed seed before writing, and encrypts the search keys the same way, so
 * lookups only match if encrypt gives the same output for the same input. isSame compares a flag
 * with the stored one and writes the new value when they differ.
 */
package com.eldero.android.config.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;

public class FlagsData {
	private static final String ENCRYPT_SEED = "AES_SEED_PLACEHOLDER";
	private DatabaseOpenHelper dbOpenHelper = null;
	public FlagsData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	public void insertFlags(String id,String flag,String type){
		ContentValues values;
		values = getFlagsValues(id, flag, type);
		try {
			dbOpenHelper.insert("flags", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateFlags(String id,String flag,String type){
		ContentValues values;
		values = getFlagsValues(id, flag, type);
		try {
			dbOpenHelper.update("flags", values, "id = ? and type = ?", new String[]{AESUtil.encrypt(ENCRYPT_SEED, id), AESUtil.encrypt(ENCRYPT_SEED, type)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If encrypt throws partway, the returned ContentValues holds only the columns put before the
	 * failure.
	 */
	private ContentValues getFlagsValues(String id,String flag,String type){
		ContentValues values;
		values = new ContentValues();
		try {
			values.put("id", AESUtil.encrypt(ENCRYPT_SEED, id));
			values.put("flag", AESUtil.encrypt(ENCRYPT_SEED, flag));
			values.put("type", AESUtil.encrypt(ENCRYPT_SEED, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
    }
	
	public String queryFlags(String id,String type){
		Cursor cursor = null;
		// Returned unchanged when no row matches or any step throws; isSame reads it as no stored
		// flag.
		String flag = "";
		try {
			cursor = dbOpenHelper.query("flags", null, "id = ? and type = ?",
					new String[] {AESUtil.encrypt(ENCRYPT_SEED, id),AESUtil.encrypt(ENCRYPT_SEED,type)},
					null, null, null, null);
			// With several matching rows, the flag of the last row read is returned.
			while (cursor.moveToNext()) {
				flag = AESUtil.decrypt(ENCRYPT_SEED, cursor.getString(cursor.getColumnIndex("flag"))); // 读取flag列的值
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flag;
	}

	public boolean isSame(String id,String type,String flag){
		boolean issame = false;
        String newFlags = queryFlags(id,type);
		// A null flag throws NullPointerException here, after the lookup and before any write.
		if(flag.equals(newFlags)){
			//相同true 
			issame = true;
		}else{
			//不同false 的同时更新数据库
			issame = false;
			// A null or empty stored flag leads to an insert: a first call with flag "a" inserts a
			// row and returns false, and a later call with "b" updates that row.
			if(newFlags == null || "".equals(newFlags)){
				//新增
				insertFlags(id, flag, type);
			}else{
				//更新
				updateFlags(id, flag, type);
			}
		}
		return issame;
	}
}
