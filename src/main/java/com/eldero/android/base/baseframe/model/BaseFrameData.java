/*
 * Stores channel menu entries in the "channels" table of the shared database, passing every column
 * except orderid through AESUtil with one fixed key. insertChannels and updateChannels build their
 * row through getChannelsValues, while queryChannles decrypts each column back into entities in
 * orderid order. updateChannels and isExist find rows by encrypting the id and type they are given
 * and comparing the result with the stored text, so they only match when encrypt returns the same
 * output for the same input and key. The data methods catch and print their own exceptions rather
 * than passing them to callers.
 */
package com.eldero.android.base.baseframe.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

public class BaseFrameData {
	// 数据库字段加解密密钥
	private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

	private DatabaseOpenHelper dbOpenHelper;

	public BaseFrameData(Context mContext) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(mContext);
	}

	/**
	 * 插入频道
	 */
	public void insertChannels(BaseFrameEntity entity) {
		ContentValues values = getChannelsValues(entity);
		try {
			dbOpenHelper.insert("channels", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the column map shared by insert and update. If any encrypt call throws, the values
	 * put before it are still returned, so the caller writes a row without the later columns.
	 */
	private ContentValues getChannelsValues(BaseFrameEntity entity) {
		ContentValues values = new ContentValues();
		try {
			values.put("id",
					AESUtil.encrypt(AES_KEY, entity.getId()));
			values.put("name",
					AESUtil.encrypt(AES_KEY, entity.getName()));
			values.put("type",
					AESUtil.encrypt(AES_KEY, entity.getType()));
			values.put("coltype",
					AESUtil.encrypt(AES_KEY, entity.getColtype()));
			values.put("commontype",
					AESUtil.encrypt(AES_KEY, entity.getCommontype()));
			values.put("hudongtype",
					AESUtil.encrypt(AES_KEY, entity.getHudongType()));
			values.put("hudongurl",
					AESUtil.encrypt(AES_KEY, entity.getHudongUrl()));
			values.put("firstpic",
					AESUtil.encrypt(AES_KEY, entity.getFirstPic()));
			values.put("bannerid",
					AESUtil.encrypt(AES_KEY, entity.getBannerid()));
			values.put("islogin",
					AESUtil.encrypt(AES_KEY, entity.getIslogin()));
			// orderid stays plain: the menu is ordered by it ("orderid asc").
			values.put("orderid", entity.getOrderid());
			values.put("havenew",
					AESUtil.encrypt(AES_KEY, entity.getHavenew()));
			values.put("weibotype",
					AESUtil.encrypt(AES_KEY, entity.getWeibotype()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 更新频道
	 */
	public void updateChannels(BaseFrameEntity entity) {
		ContentValues values = getChannelsValues(entity);
		try {
			// Matches on the encrypted id and type, so the row must have been written with the
			// same key; appending "" turns a null id into the text "null" before it is encrypted.
			dbOpenHelper.update("channels", values,
					"id=? and type=?",
					new String[] {
							AESUtil.encrypt(AES_KEY, entity.getId() + ""),
							AESUtil.encrypt(AES_KEY, entity.getType()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询频道
	 */
	public ArrayList<BaseFrameEntity> queryChannles() {
		ArrayList<BaseFrameEntity> channles = new ArrayList<BaseFrameEntity>();
		Cursor cursor = null;
		try {
			// Reads all rows; on an exception the entities built so far are still returned, and
			// the finally block closes the cursor either way.
			cursor = dbOpenHelper.query("channels", null, null,
					null, null, null, "orderid asc", null);
			while (cursor.moveToNext()) {
				BaseFrameEntity entity = new BaseFrameEntity();
				entity.setId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
						.getColumnIndex("id"))));
				entity.setName(AESUtil.decrypt(AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("name"))));
				entity.setType(AESUtil.decrypt(
						AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("type"))));
				entity.setColtype(AESUtil
						.decrypt(AES_KEY, cursor.getString(cursor
								.getColumnIndex("coltype"))));
				entity.setCommontype(AESUtil.decrypt(AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("commontype"))));
				entity.setHudongType(AESUtil.decrypt(AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("hudongtype"))));
				entity.setHudongUrl(AESUtil.decrypt(AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("hudongurl"))));
				entity.setFirstPic(AESUtil.decrypt(AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("firstpic"))));
				entity.setBannerid(AESUtil.decrypt(AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("bannerid"))));
				entity.setIslogin(AESUtil.decrypt(AES_KEY,
						cursor.getString(cursor
								.getColumnIndex("islogin"))));
				// orderid is read as stored, without decrypting, to match how getChannelsValues
				// wrote it.
				entity.setOrderid(cursor.getString(cursor
						.getColumnIndex("orderid")));
				entity.setHavenew(AESUtil.decrypt(AES_KEY, cursor
						.getString(cursor
								.getColumnIndex("havenew"))));
				entity.setWeibotype(AESUtil.decrypt(AES_KEY, cursor
						.getString(cursor
								.getColumnIndex("weibotype"))));
				channles.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return channles;
	}

	/**
	 * 是否存在该id的频道
	 */
	public boolean isExist(String id, String type) {
		Cursor cursor = null;
		try {
			// Raw query with placeholders; the arguments are encrypted the same way
			// getChannelsValues stores id and type, so plain values here would never match.
			String sql = "SELECT id FROM channels WHERE id = ? and type = ?";
			cursor = dbOpenHelper.query(sql, new String[] {
					AESUtil.encrypt(AES_KEY, id),
					AESUtil.encrypt(AES_KEY, type) });
			// One matching row is enough; true is returned and the finally block still closes the
			// cursor.
			if (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 删除所有频道
	 */
	public void deleteChannles() {
		try {
			// Clears the whole table; BaseFrameParserJson calls this before inserting a fresh
			// channel list.
			dbOpenHelper.execSQL("DELETE FROM channels");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
