/*
 * Saves and loads microblog entries in the "microblog" table, encrypting every column except
 * weibotime with AESUtil and a single key, and decrypting them on the way out. getMicroBlogInfo
 * builds the column values for both insert and update, and getBlogEntities reverses that same
 * column mapping. Lookups in update, isExist and getBlogEntities encrypt the search values and
 * compare them with the stored ciphertext, so they match only if encrypting the same text gives
 * the same output each time. Apart from the insert call, failures are caught and printed and come
 * back as false, an empty result or a partial one.
 */
package com.eldero.android.base.microBlog.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * 新浪微博相关移动数据库操作
 */
public class MicroBlogDbManager {

    /** 数据库字段加解密所用的密钥 */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * Every read and write below goes through this helper, fetched once per manager from
     * DatabaseOpenHelper.getInstance.
     */
    private DatabaseOpenHelper dbHelper = null;

    public MicroBlogDbManager(Context context) {
        super();
        dbHelper = DatabaseOpenHelper.getInstance(context);
    }

    /**
     * 插入一条微博信息
     */
    public void insertMicroBlogInfo(MicroBlogEntity microBlogInfo) {
        // Insert does no existence check of its own; the parser calls isExist first and chooses
        // update for a post it already has.
        ContentValues values = getMicroBlogInfo(microBlogInfo);
        dbHelper.insert("microblog", null, values);
    }

    /**
     * Shared by insert and update: every text column is encrypted with AES_KEY, weibotitle holds
     * the user name and weibocontext the main text, the same mapping getBlogEntities decodes.
     */
    private ContentValues getMicroBlogInfo(MicroBlogEntity microBlogInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put("weiboid", AESUtil.encrypt(AES_KEY, microBlogInfo.getWeiboid()));
            values.put("weibotitle", AESUtil.encrypt(AES_KEY, microBlogInfo.getUsername()));
            values.put("weibofrom", AESUtil.encrypt(AES_KEY, microBlogInfo.getWeibofrom()));
            values.put("weibopic", AESUtil.encrypt(AES_KEY, microBlogInfo.getWeibopic()));
            values.put("weibobigpic", AESUtil.encrypt(AES_KEY, microBlogInfo.getWeibobigpic()));
            values.put("weiboresid", AESUtil.encrypt(AES_KEY, microBlogInfo.getWeiboresid()));
            values.put("weibosubtext", AESUtil.encrypt(AES_KEY, microBlogInfo.getWeibosubtext()));
            values.put("weibocontext", AESUtil.encrypt(AES_KEY, microBlogInfo.getWeibotext()));
            // The time is stored as a plain number, so that "weibotime desc" in getBlogEntities
            // orders and pages the rows by time.
            values.put("weibotime", microBlogInfo.getWeibotime());

            values.put("weiboheadUrl", AESUtil.encrypt(AES_KEY, microBlogInfo.getHeadurl()));
            values.put("istransform", AESUtil.encrypt(AES_KEY, microBlogInfo.getIstransform()));

        } catch (Exception e) {
            // If any encryption throws, the values put before the failure are still returned, so
            // the row is written without the remaining columns.
            e.printStackTrace();
        }
        return values;

    }

    /**
     * 更新微博信息
     */
    public boolean updateMicroBlogInfo(MicroBlogEntity microBlogInfo) {

        // The where clause matches on the encrypted id and resource id; both columns are also
        // rewritten, with the same values they are matched on.
        ContentValues values = getMicroBlogInfo(microBlogInfo);
        long flag = 0;
        try {
            flag = dbHelper.update("microblog", values, "weiboid = ? and weiboresid = ?", new String[]{AESUtil.encrypt(AES_KEY, microBlogInfo.getWeiboid()),
                    AESUtil.encrypt(AES_KEY, microBlogInfo.getWeiboresid())});
            // update returns the number of changed rows: any count above zero is success, and zero
            // means no row matched.
            return flag > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when encryption or the update throws.
        return false;
    }

    /**
     * 获取resourceid微博列表，并且page分页
     */
    public ArrayList<MicroBlogEntity> getBlogEntities(String resourceid, int page) {

        ArrayList<MicroBlogEntity> microBlogInfos = new ArrayList<MicroBlogEntity>();
        // A null or empty resource id returns an empty list without touching the database.
        if (resourceid == null || "".equals(resourceid)) {
            return microBlogInfos;
        }
        // page is 1-based: with a page size of 10, page 3 gives offset 20 and the limit "20,10",
        // meaning rows 21 to 30 ordered newest first.
        int newssize = page - 1;
        int offset = BaseConfig.LIST_COUNT * newssize;
        Cursor cursor = null;

        try {
            cursor = dbHelper.query("microblog", null,
                    "weiboresid = ?", new String[]{AESUtil.encrypt(AES_KEY, resourceid)}, null,
                    null, "weibotime desc", offset + "," + BaseConfig.LIST_COUNT);
            // Each column except weibotime is decrypted back; an exception on any row stops the
            // loop, and the rows read before it are still returned.
            while (cursor.moveToNext()) {
                MicroBlogEntity weibo = new MicroBlogEntity();
                weibo.setWeibobigpic(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weibobigpic"))));
                weibo.setWeibofrom(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weibofrom"))));
                weibo.setHeadurl(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weiboheadUrl"))));
                weibo.setWeiboid(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weiboid"))));
                weibo.setWeibopic(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weibopic"))));
                weibo.setWeiboresid(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weiboresid"))));
                weibo.setWeibosubtext(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weibosubtext"))));
                weibo.setWeibotext(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("weibocontext"))));
                weibo.setWeibotime(cursor.getLong(cursor
                        .getColumnIndex("weibotime")));
                weibo.setUsername(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("weibotitle"))));
                weibo.setIstransform(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("istransform"))));
                microBlogInfos.add(weibo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the normal path and the failing path.
            if (cursor != null) {
                cursor.close();
            }

        }
        return microBlogInfos;
    }

    public boolean isExist(String weiboid, String weiboresid) {

        Cursor cursor = null;
        boolean isExist = false;
        try {
            // Uses the raw-SQL query, with both values encrypted the same way insert stores them.
            cursor = dbHelper.query(
                    "select * from microblog where weiboid = ? and weiboresid = ?",
                    new String[]{AESUtil.encrypt(AES_KEY, weiboid),
                            AESUtil.encrypt(AES_KEY, weiboresid)});
            // Any matching row sets the flag; an exception leaves it false, and the parser then
            // inserts instead of updating.
            while (cursor.moveToNext()) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return isExist;

    }

}
