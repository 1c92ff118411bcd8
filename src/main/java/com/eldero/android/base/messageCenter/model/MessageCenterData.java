/*
 * Stores message-center entries in the local "message" table and reads them back as InfoListEntity
 * objects, encrypting almost every column with AESUtil under one fixed key on write and decrypting
 * on read. getInfoValues builds the shared column map used by the single insert, the batch insert
 * and the full-row update, while updateInfoUrl and isRead set the contenturl, downurl and isread
 * columns that the entity map leaves out. Every lookup by infoid encrypts the argument and
 * compares it with the stored ciphertext, so it only matches when AESUtil.encrypt gives the same
 * text for the same key and input. Failures are caught and printed rather than thrown to callers.
 */
package com.eldero.android.base.messageCenter.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.content.model.ContentDao;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * Description:  消息中心数据库操作
 */
public class MessageCenterData {

    /**
     * 加解密密钥
     */
    private static final String AES_KEY = "YOUR_AES_KEY";

    /**
     * Obtained from DatabaseOpenHelper.getInstance in the constructor; every database call below
     * goes through it.
     */
    private DatabaseOpenHelper dbOpenHelper = null;
    /**
     * Kept so queryInfo can build a ContentDao for the read-state fallback.
     */
    private Context context = null;

    public MessageCenterData(Context con) {
        this.context = con;
        dbOpenHelper = DatabaseOpenHelper.getInstance(context);
    }

    /**
     * @param infoListEntity
     * @return 插入成功返回true   否则返回false
     */
    public boolean insertInfo(InfoListEntity infoListEntity) {
        ContentValues values = getInfoValues(infoListEntity);
        long result = dbOpenHelper.insert("message", null, values);

        // A result of -1 from the helper's insert counts as failure; any other row id counts as
        // success.
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 插入多条数据
     *
     * @param infoArray
     */
    public void insertInfo1(ArrayList<InfoListEntity> infoArray) {

        // Every entity is converted through getInfoValues first, then the whole list goes to
        // insertBatch in one call, in the same order as infoArray.
        ArrayList<ContentValues> saveList = new ArrayList<ContentValues>();
        for (int i = 0; i < infoArray.size(); i++) {
            InfoListEntity infoListEntity = infoArray.get(i);
            ContentValues values = getInfoValues(infoListEntity);
            saveList.add(values);
        }
        dbOpenHelper.insertBatch("message", null, saveList);

    }

    /**
     * Builds the column map for one entity, with every field except sendtime encrypted under
     * AES_KEY. If an encrypt call throws, the columns put before it stay in the map, the later
     * ones are absent, and the partial map is still returned and written. contenturl, downurl and
     * isread are never set here, so an insert does not fill them and an update through this map
     * leaves them as they were.
     */
    private ContentValues getInfoValues(InfoListEntity infoListEntity) {
        ContentValues values = new ContentValues();
        try {
            values.put("infoid", AESUtil.encrypt(AES_KEY, infoListEntity.getInfoId()));//id
            values.put("resourceid", AESUtil.encrypt(AES_KEY, infoListEntity.getResourceId()));//id
            values.put("resourcename", AESUtil.encrypt(AES_KEY, infoListEntity.getResName()));
            values.put("infotitle", AESUtil.encrypt(AES_KEY, infoListEntity.getInfotitle()));//标题
            values.put("titlesubtext", AESUtil.encrypt(AES_KEY, infoListEntity.getTitleSubtext()));//标题备用字段
            values.put("subtitle", AESUtil.encrypt(AES_KEY, infoListEntity.getSubTilte()));
            values.put("imageurl", AESUtil.encrypt(AES_KEY, infoListEntity.getImageurl()));//图片地址
            values.put("source", AESUtil.encrypt(AES_KEY, infoListEntity.getSource()));//来源
            values.put("time", AESUtil.encrypt(AES_KEY, infoListEntity.getTime()));//标题时间
            // sendtime stays plain: the list is ordered by it and MAX(sendtime) is sent back as the anchor.
            values.put("sendtime", infoListEntity.getSendtime());//数据时间
            values.put("url", AESUtil.encrypt(AES_KEY, infoListEntity.getUrl()));//内容地址
            values.put("orderid", AESUtil.encrypt(AES_KEY, infoListEntity.getOrderId()));//排序id
            values.put("topid", AESUtil.encrypt(AES_KEY, infoListEntity.getTopId()));//中间列表id
            values.put("poitype", AESUtil.encrypt(AES_KEY, infoListEntity.getPoitype()));
            values.put("address", AESUtil.encrypt(AES_KEY, infoListEntity.getAddress()));
            values.put("poiLocation", AESUtil.encrypt(AES_KEY, infoListEntity.getPoiLocation()));
            values.put("ztid", AESUtil.encrypt(AES_KEY, infoListEntity.getZtid()));
            values.put("zname", AESUtil.encrypt(AES_KEY, infoListEntity.getZname()));
            values.put("infotype", AESUtil.encrypt(AES_KEY, infoListEntity.getInfoType()));
            values.put("listtype", AESUtil.encrypt(AES_KEY, infoListEntity.getListType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * @param infoListEntity
     * @return 修改失败返回false   否则返回true
     */
    public boolean updateInfo(InfoListEntity infoListEntity) {
        // Rewrites every column from getInfoValues on rows whose stored infoid equals the
        // encrypted id; false comes back when no row changed.
        ContentValues values = getInfoValues(infoListEntity);
        try {
            long result = dbOpenHelper.update("message", values, "infoid = ?", new String[]{AESUtil.encrypt(AES_KEY, infoListEntity.getInfoId())});
            if (result <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 修改内容地址和下载地址
     *
     * @param infoId
     * @param contenturl
     * @param downurl
     * @return
     */
    public boolean updateInfoUrl(String infoId, String contenturl, String downurl) {

        // Only these two columns change; the row is found by the encrypted infoId, and false comes
        // back when no row matched.
        ContentValues values = new ContentValues();
        try {
            values.put("contenturl", AESUtil.encrypt(AES_KEY, contenturl));
            values.put("downurl", AESUtil.encrypt(AES_KEY, downurl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            long result = dbOpenHelper.update("message", values, "infoid = ?", new String[]{AESUtil.encrypt(AES_KEY, infoId)});
            if (result <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 查询信息
     *
     * @param page
     * @return
     */
    public ArrayList<InfoListEntity> queryInfo(int page) {
        // ContentDao is consulted only for rows whose isread column holds nothing, as the fallback
        // read state.
        ContentDao data = new ContentDao(context);
        ArrayList<InfoListEntity> infoArray = new ArrayList<InfoListEntity>();
        // Page numbers start at 1 and the limit string is "offset,count": if LIST_COUNT were 20,
        // page 3 gives offset 40 and the limit "40,20", i.e. rows 41 to 60 in
        // newest-sendtime-first order, while page 1 gives offset 0.
        int endpos = BaseConfig.LIST_COUNT * (page - 1);
        int count = BaseConfig.LIST_COUNT;
        Cursor cursor = null;
        try {
            cursor = dbOpenHelper.query("message", null, null, null, null, null, "sendtime desc", endpos + "," + count);
            while (cursor.moveToNext()) {
                InfoListEntity infoListEntity = new InfoListEntity();
                infoListEntity.setResourceId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("resourceid"))));//id
                infoListEntity.setResName(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("resourcename"))));
                infoListEntity.setInfoId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("infoid"))));//id
                infoListEntity.setInfotitle(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("infotitle"))));//标题
                infoListEntity.setTitleSubtext(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("titlesubtext"))));//标题备用字段
                infoListEntity.setSubTilte(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("subtitle"))));//简述
                infoListEntity.setImageurl(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("imageurl"))));//图片地址
                infoListEntity.setSource(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("source"))));//来源
                // The entity's time is filled from the plain sendtime column, not from the
                // encrypted time column written by getInfoValues.
                infoListEntity.setTime(cursor.getString(cursor.getColumnIndex("sendtime")));//标题时间
                infoListEntity.setUrl(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("url"))));//内容地址
                infoListEntity.setContentUrl(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("contenturl"))));//内容地址
                infoListEntity.setDownUrl(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("downurl"))));//下载地址
                infoListEntity.setOrderId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("orderid"))));//排序id
                infoListEntity.setTopId(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("topid"))));//中间列表id
                infoListEntity.setPoitype(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("poitype"))));
                infoListEntity.setAddress(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("address"))));
                infoListEntity.setPoiLocation(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("poiLocation"))));
                infoListEntity.setZtid(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("ztid"))));
                infoListEntity.setZname(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("zname"))));
                infoListEntity.setInfoType(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("infotype"))));
                infoListEntity.setListType(AESUtil.decrypt(AES_KEY, cursor.getString(cursor.getColumnIndex("listtype"))));

                // isread is written only by isRead(), so rows never marked have no value here and
                // take their state from ContentDao.isExist; a decrypted "true" means read and any
                // other text means unread.
                String isRead = AESUtil.decrypt(AES_KEY,
                        cursor.getString(cursor.getColumnIndex("isread")));
                if (isRead == null || "".equals(isRead)) {
                    boolean isReadBoolean = data.isExist(infoListEntity.getInfoId());
                    infoListEntity.setRead(isReadBoolean);
                } else if ("true".equals(isRead)) {
                    infoListEntity.setRead(true);
                } else {
                    infoListEntity.setRead(false);
                }
                infoArray.add(infoListEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infoArray;
    }

    /**
     * 查询最新的数据时间
     *
     * @return
     */
    public String maxTime() {
        Cursor cursor = null;
        String date = "";
        try {
            // MAX over an empty table yields one row holding null, which keeps the default, so
            // callers get "" rather than null.
            cursor = dbOpenHelper.query("select MAX(sendtime) from message", null);
            if (cursor.moveToNext()) {
                String maxSendTime = cursor.getString(0);
                if (maxSendTime != null) {
                    date = maxSendTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return date;
    }

    /**
     * 判断这条列表有没有存过
     *
     * @param infoId
     * @return
     */
    public boolean isExist(String infoId) {
        Cursor cursor = null;
        try {
            // Only whether a row exists matters; the encrypted id must equal the stored infoid
            // text exactly.
            String sql = "SELECT infoid FROM message WHERE infoid = ?";
            cursor = dbOpenHelper.query(sql, new String[]{AESUtil.encrypt(
                    AES_KEY, infoId)});
            if (cursor.moveToNext()) {
                return true;
            }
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
     * 清除表数据
     */
    public void deleteInfo() {
        try {
            // Removes every row, including the read flags and the URLs set by updateInfoUrl.
            dbOpenHelper.execSQL("DELETE FROM message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改已读状态
     *
     * @param resourceid
     * @return
     */
    public boolean isRead(String resourceid) {
        ContentValues values = new ContentValues();
        try {
            // Marks the row read by storing encrypted "true", which queryInfo decodes; the
            // argument is matched against the infoid column, and false comes back when no row was
            // changed.
            values.put("isread", AESUtil.encrypt(AES_KEY, "true"));
            long result = dbOpenHelper.update("message", values, "infoid = ?",
                    new String[]{AESUtil.encrypt(AES_KEY, resourceid)});
            if (result <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
