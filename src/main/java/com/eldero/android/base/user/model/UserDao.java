/*
 * Keeps the logged-in user's profile in the "userinfo" table and reads or deletes it by login
 * type. Every text column except type is encrypted with AESUtil under one fixed key on write and
 * decrypted on read. Insert also copies the plain user id into shared preferences under "openId",
 * and delete removes that entry again. BaseConfig.LOGIN_TYPE picks the rows that query and delete
 * touch: 0 and 1 match that exact type, and 2 matches any other type.
 */
package com.eldero.android.base.user.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;

/**
 * 功能 用户模块的本地数据库持久化操作
 */
public class UserDao {

	/** 本地用户信息加解密使用的密钥 */
	private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

	/**
	 * Set once in the constructor and used by every insert, query and delete.
	 */
	private DatabaseOpenHelper dbOpenHelper;
	/**
	 * Held only to reach shared preferences on insert and delete.
	 */
	private Context context;

	public UserDao(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * 功能 插入用户信息
	 */
	public boolean insertUserInfo(UserInfoEntity userInfoEntity) {
		ContentValues values = getInfoValues(userInfoEntity);
		long insert = dbOpenHelper.insert("userinfo", null, values);
		// 商城的订单和地址都按 "hongze" 里的 openId 查询，取登录用户的 id
		context.getSharedPreferences("hongze", 0).edit().putString("openId", userInfoEntity.getUserId()).commit();
		// True unless the helper returned -1; the preference above is written whether or not the
		// row was stored.
		return insert != -1;
	}
	
	
	/**
	 * Encrypts each profile field in turn. If any encryption throws, the later puts are skipped
	 * and the partly filled values are still returned.
	 */
	private ContentValues getInfoValues(UserInfoEntity userInfoEntity) {
		ContentValues values = new ContentValues();
		try {
			values.put("userid", AESUtil.encrypt(AES_KEY, userInfoEntity.getUserId()));
			values.put("username", AESUtil.encrypt(AES_KEY, userInfoEntity.getUserName()));
			values.put("headurl", AESUtil.encrypt(AES_KEY, userInfoEntity.getHeadUrl()));
			values.put("phone", AESUtil.encrypt(AES_KEY, userInfoEntity.getPhone()));
			values.put("email", AESUtil.encrypt(AES_KEY, userInfoEntity.getEmail()));
			// type stays plain: the reads and deletes select rows by it.
			values.put("type", userInfoEntity.getType());
		} catch ( Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 功能查询用户信息
	 */
	public UserInfoEntity queryUserInfo() {
		Cursor cursor = null;
		UserInfoEntity userInfoEntity = null;

		try {
			String sql = "";
			// A stored type of "3", for example, is found only when LOGIN_TYPE is 2, through the
			// "not in(0,1)" branch.
			if(BaseConfig.LOGIN_TYPE==0){
				sql = "select * from userinfo where type = 0";
			}else if(BaseConfig.LOGIN_TYPE==1){
				sql = "select * from userinfo where type = 1";
			}else if(BaseConfig.LOGIN_TYPE==2){
				sql = "select * from userinfo where type not in(0,1)";
			}
			cursor = dbOpenHelper.query(sql, null);
			// Only the first matching row is read; if no row matches, the method returns null.
			if (cursor.moveToNext()) {
				userInfoEntity = new UserInfoEntity();
				userInfoEntity.setUserId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("userid"))));
				userInfoEntity.setUserName(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("username"))));
				userInfoEntity.setHeadUrl(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("headurl"))));
				userInfoEntity.setPhone(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("phone"))));
				userInfoEntity.setEmail(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("email"))));
				// type is read back without decryption because getInfoValues stores it
				// unencrypted.
				userInfoEntity.setType(cursor.getString(cursor.getColumnIndex("type")));
			}
		} catch (Exception e) {
			// A decrypt or cursor error lands here, and whatever the entity holds at that point is
			// still returned.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor even when decryption throws midway.
			if (cursor != null) {
				cursor.close();
			}
		}
		return userInfoEntity;
	}

	/**
	 * 功能 删除用户信息
	 */
	public void deleteUserInfo() {
		String sql = "";
		if(BaseConfig.LOGIN_TYPE==0){
			sql = "DELETE from userinfo where type = 0";
		}else if(BaseConfig.LOGIN_TYPE==1){
			sql = "DELETE from userinfo where type = 1";
		}else if(BaseConfig.LOGIN_TYPE==2){
			sql = "DELETE from userinfo where type not in(0,1)";
		}
		try {
			dbOpenHelper.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if the delete threw, because that exception is caught above.
		context.getSharedPreferences("hongze", 0).edit().remove("openId").commit();
	}
}
