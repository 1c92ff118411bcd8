/*
 * Adds synchronized wrappers over SQLiteOpenHelper's databases: writes go through
 * getWritableDatabase, queries go through getReadableDatabase, and the lock on the helper instance
 * lets one call run at a time. Subclasses still supply onCreate and onUpgrade, which
 * SQLiteOpenHelper runs when a database is first opened.
 */
package com.eldero.util;

import java.util.ArrayList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类: 在SQLiteOpenHelper上封装增删改查, 子类负责建表
 */
public abstract class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 插入一行, 返回行号, 失败为-1
	 */
	public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
		// Failures are reported as -1 from SQLiteDatabase.insert rather than thrown.
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	/**
	 * 在一个事务中插入多行
	 */
	public synchronized void insertBatch(String table, String nullColumnHack, ArrayList<ContentValues> valuesList) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues values : valuesList) {
				// A row that fails returns -1 without throwing, so the other rows are still
				// committed; an exception thrown here skips setTransactionSuccessful, and
				// endTransaction rolls the batch back.
				db.insert(table, nullColumnHack, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 更新, 返回受影响的行数
	 */
	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * 删除, 返回受影响的行数
	 */
	public synchronized int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * 原生sql查询
	 */
	public synchronized Cursor query(String sql, String[] selectionArgs) {
		// The lock covers only creating the cursor; the caller reads it and must close it
		// afterwards, outside this lock.
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
				limit);
	}

	public synchronized void execSQL(String sql) {
		// Runs without a transaction and returns nothing, so it suits DDL or writes whose row
		// count is not needed.
		getWritableDatabase().execSQL(sql);
	}

	public synchronized void execSQL(String sql, Object[] bindArgs) {
		getWritableDatabase().execSQL(sql, bindArgs);
	}
}
