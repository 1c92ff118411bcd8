/*
 * Stores saved items in the "collection" table through DatabaseOpenHelper, encrypting each field
 * except collectiontime with AESUtil on write and decrypting it on read. getInfoValues builds the
 * row for both insertInfo and updateInfo. queryInfo returns one page, newest first by
 * collectiontime. updateInfo, updateInfoUrl, isExist and deleteCollection find rows by encrypting
 * the given id and comparing it with the stored infoid text, so matching depends on the same input
 * always encrypting to the same text.
 */
package com.eldero.android.base.collection.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * @ClassName: CollectionData
 * @Description: 收藏信息入库取库方法类
 */
public class CollectionData {

    /**
     * Every column but collectiontime (kept plain, as the list sorts by it) is stored encrypted
     * with this key. Reads and the infoid lookups must use the same key, or rows cannot be read
     * or matched.
     */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * Obtained through getInstance, so every CollectionData built from a context uses the helper
     * that getInstance returns.
     */
    private DatabaseOpenHelper dbOpenHelper;

    public CollectionData(Context context) {
        dbOpenHelper = DatabaseOpenHelper.getInstance(context);

    }

    /**
     * 收藏主方法
     *
     * @param infoListEntity
     * @return 是否插入成功
     */
    public boolean insertInfo(InfoListEntity infoListEntity) {

        // The row id -1 counts as failure; any other value counts as success.
        ContentValues createValues = getInfoValues(infoListEntity);
        long rowid = dbOpenHelper.insert("collection", null, createValues);

        if (rowid != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 收藏信息键值
     *
     * @param infoListEntity
     * @return 加密后的键值
     */
    private ContentValues getInfoValues(InfoListEntity infoListEntity) {
        // Shared by insertInfo and updateInfo, so an update rewrites every column, including
        // infoid with its own value.
        ContentValues createValues = new ContentValues();
        try {
            createValues.put("infoid", AESUtil.encrypt(AES_KEY, infoListEntity.getInfoId()));
            createValues.put("resourceid", AESUtil.encrypt(AES_KEY, infoListEntity.getResourceId()));
            createValues.put("resourcename", AESUtil.encrypt(AES_KEY, infoListEntity.getResName()));
            createValues.put("infotitle", AESUtil.encrypt(AES_KEY, infoListEntity.getInfotitle()));
            createValues.put("titlesubtext", AESUtil.encrypt(AES_KEY, infoListEntity.getTitleSubtext()));
            createValues.put("subtitle", AESUtil.encrypt(AES_KEY, infoListEntity.getSubTilte()));
            createValues.put("imageurl", AESUtil.encrypt(AES_KEY, infoListEntity.getImageurl()));
            createValues.put("source", AESUtil.encrypt(AES_KEY, infoListEntity.getSource()));
            createValues.put("time", AESUtil.encrypt(AES_KEY, infoListEntity.getTime()));
            // plain milliseconds, all of one length, so that they sort as text
            createValues.put("collectiontime", infoListEntity.getCollectionTime());
            createValues.put("url", AESUtil.encrypt(AES_KEY, infoListEntity.getUrl()));
            createValues.put("contenturl", AESUtil.encrypt(AES_KEY, infoListEntity.getContentUrl()));
            createValues.put("downurl", AESUtil.encrypt(AES_KEY, infoListEntity.getDownUrl()));
            createValues.put("orderid", AESUtil.encrypt(AES_KEY, infoListEntity.getOrderId()));
            createValues.put("topid", AESUtil.encrypt(AES_KEY, infoListEntity.getTopId()));
            createValues.put("poitype", AESUtil.encrypt(AES_KEY, infoListEntity.getPoitype()));
            createValues.put("address", AESUtil.encrypt(AES_KEY, infoListEntity.getAddress()));
            createValues.put("poiLocation", AESUtil.encrypt(AES_KEY, infoListEntity.getPoiLocation()));
            createValues.put("ztid", AESUtil.encrypt(AES_KEY, infoListEntity.getZtid()));
            createValues.put("zname", AESUtil.encrypt(AES_KEY, infoListEntity.getZname()));
            createValues.put("infotype", AESUtil.encrypt(AES_KEY, infoListEntity.getInfoType()));
            createValues.put("listtype", AESUtil.encrypt(AES_KEY, infoListEntity.getListType()));

        } catch (Exception e) {
            // If any encrypt call throws, filling stops at that column, and the ContentValues are
            // still returned holding only the columns put before it.
            e.printStackTrace();
        }
        return createValues;
    }

    /**
     * 根据id更新收藏信息内容
     *
     * @param infoListEntity
     * @return 是否更新成功
     */
    public boolean updateInfo(InfoListEntity infoListEntity) {
        ContentValues updateValues = getInfoValues(infoListEntity);

        try {
            // The value called rowid is the count of matched rows; any count above zero, including
            // several rows with the same id, returns true.
            long rowid = dbOpenHelper.update("collection", updateValues, "infoid = ?", new String[]{AESUtil.encrypt(AES_KEY, infoListEntity.getInfoId())});
            if (rowid > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 更新收藏信息URL
     *
     * @param infoId
     * @param contentURL
     * @param downURL
     * @return 是否更新成功
     */
    public boolean updateInfoUrl(String infoId, String contentURL, String downURL) {
        // Only the two URL columns change; the other fields of the matching rows are left as they
        // are.
        ContentValues updateUrlValues = new ContentValues();
        updateUrlValues.put("contenturl", AESUtil.encrypt(AES_KEY, contentURL));
        updateUrlValues.put("downurl", AESUtil.encrypt(AES_KEY, downURL));
        try {
            long rowid = dbOpenHelper.update("collection", updateUrlValues, "infoid = ?", new String[]{AESUtil.encrypt(AES_KEY, infoId)});
            if (rowid > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 分页查询收藏信息
     *
     * @param nowPage
     * @return 当前页的收藏信息
     */
    public ArrayList<InfoListEntity> queryInfo(int nowPage) {
        ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
        Cursor cursor = null;
        // Row offset for the page. For example, page 3 with LIST_COUNT at 10 gives 20, so the
        // limit "20,10" skips 20 rows and returns the next 10.
        int startResult = BaseConfig.LIST_COUNT * (nowPage - 1);

        try {
            // A null column list selects every column, and sorting on the plain collectiontime
            // text puts the most recent saves first.
            cursor = dbOpenHelper.query("collection", null, null, null, null, null,
                    "collectiontime desc", startResult + "," + BaseConfig.LIST_COUNT);
            while (cursor.moveToNext()) {

                InfoListEntity infoListEntity = new InfoListEntity();
                infoListEntity.setResourceId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("resourceid"))));
                infoListEntity.setResName(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("resourcename"))));
                infoListEntity.setInfoId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("infoid"))));
                infoListEntity.setInfotitle(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("infotitle"))));
                infoListEntity.setTitleSubtext(AESUtil.decrypt(AES_KEY, cursor.getString(cursor
                        .getColumnIndex("titlesubtext"))));
                infoListEntity.setSubTilte(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("subtitle"))));
                infoListEntity.setImageurl(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("imageurl"))));
                infoListEntity.setSource(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("source"))));
                infoListEntity.setTime(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("time"))));
                // Read back as stored, without decryption, because it was written in plain text.
                infoListEntity.setCollectionTime(cursor.getString(cursor.getColumnIndex("collectiontime")));
                infoListEntity.setUrl(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("url"))));
                infoListEntity.setContentUrl(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("contenturl"))));
                infoListEntity.setDownUrl(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("downurl"))));
                infoListEntity.setOrderId(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("orderid"))));
                infoListEntity.setTopId(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("topid"))));
                infoListEntity.setPoitype(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("poitype"))));
                infoListEntity.setAddress(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("address"))));
                infoListEntity.setPoiLocation(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("poiLocation"))));
                infoListEntity.setZtid(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("ztid"))));
                infoListEntity.setZname(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("zname"))));

                infoListEntity.setInfoType(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("infotype"))));
                infoListEntity.setListType(AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("listtype"))));
                // Every row from this table is marked as collected and unread, whatever it was
                // before it was saved.
                infoListEntity.setRead(false);
                infoListEntity.setCollection(true);
                arrayList.add(infoListEntity);
            }
        } catch (Exception e) {
            // On an error, the rows decoded before it are still returned; a failure before the
            // loop returns an empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    /**
     * 根据ID查询是否有该条信息记录存在
     *
     * @param versionId
     * @return 是否存在
     */
    public boolean isExist(String versionId) {
        Cursor cursor = null;
        boolean flag = false;
        try {
            // The id is encrypted before the lookup, because only the encrypted form is stored.
            cursor = dbOpenHelper.query("SELECT infoid FROM collection WHERE infoid = ?",
                    new String[]{AESUtil.encrypt(AES_KEY, versionId)});
            // flag becomes true if at least one row matches.
            while (cursor.moveToNext()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A query or encryption error is reported as not existing.
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return flag;

    }

    /**
     * 根据ID删除收藏信息
     *
     * @param versionId
     */
    public void deleteCollection(String versionId) {
        try {
            // Removes every row with a matching encrypted id; errors are only printed, and the
            // caller gets no result.
            dbOpenHelper.execSQL("DELETE FROM collection WHERE infoid = ?",
                    new String[]{AESUtil.encrypt(AES_KEY, versionId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
