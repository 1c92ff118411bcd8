/*
 * Stores article records in the local "content" table with every column encrypted through AESUtil
 * under one fixed key, and reads them back decrypted. Rows are keyed by the encrypted titleid.
 * isExist, updateContent and queryContent encrypt the given id and compare it with the stored
 * text, so a lookup finds a row only if encrypting the same id yields the same text each time.
 * Failures inside getContentValues, updateContent, isExist and queryContent are printed rather
 * than thrown.
 */
package com.eldero.android.base.content.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;

public class ContentDao {
    /**
     * The same value encrypts every column and every lookup id, so rows written under one value
     * can be found and decrypted only with that same value.
     */
    private static final String GOL_SQLSTR = "YOUR_DB_AES_KEY";

    private DatabaseOpenHelper dbOpenHelper ;

    public ContentDao(Context context){
        // All instances share the helper returned by getInstance.
        dbOpenHelper = DatabaseOpenHelper.getInstance(context) ;
    }

    public void insertContent(ContentEntity entity){
        ContentValues values = getContentValues(entity) ;
        // The insert itself is not wrapped in a try, and values may hold only the fields encrypted
        // before a failure.
        dbOpenHelper.insert("content", null, values) ;
    }

    private ContentValues getContentValues(ContentEntity entity) {
        ContentValues values = new ContentValues() ;
        // The puts run in order inside one try; if an encryption throws, the later fields are left
        // out and the partly filled values are still returned.
        try {
            values.put("titleid", AESUtil.encrypt(GOL_SQLSTR, entity.getTitleId()));
            values.put("titletext", AESUtil.encrypt(GOL_SQLSTR, entity.getTitle()));
            values.put("titlesubtext", AESUtil.encrypt(GOL_SQLSTR, entity.getTitleSubText()));
            values.put("subtitle", AESUtil.encrypt(GOL_SQLSTR, entity.getSubtitle()));
            values.put("titlecontent", AESUtil.encrypt(GOL_SQLSTR, entity.getContent()));
            values.put("source", AESUtil.encrypt(GOL_SQLSTR, entity.getSource()));
            values.put("time", AESUtil.encrypt(GOL_SQLSTR, entity.getTime()));
            values.put("url", AESUtil.encrypt(GOL_SQLSTR, entity.getUrl()));
            values.put("downurl", AESUtil.encrypt(GOL_SQLSTR, entity.getDownUrl()));
            values.put("commentnum", AESUtil.encrypt(GOL_SQLSTR, entity.getCommentnum()));
            values.put("readnum", AESUtil.encrypt(GOL_SQLSTR, entity.getReadnum()));
            values.put("poitype", AESUtil.encrypt(GOL_SQLSTR, entity.getPoitype()));
            values.put("poiLocation", AESUtil.encrypt(GOL_SQLSTR, entity.getPoiLocation()));
            values.put("address", AESUtil.encrypt(GOL_SQLSTR, entity.getAddress()));
        }catch (Exception e){
            e.printStackTrace() ;
        }
        return values ;
    }

    public void updateContent(ContentEntity entity){
        ContentValues values = getContentValues(entity) ;
        try{
            // Matches on the encrypted titleid and overwrites every column, titleid included, with
            // the freshly encrypted values.
            dbOpenHelper.update("content", values, "titleid = ?",
                    new String[]{AESUtil.encrypt(GOL_SQLSTR, entity.getTitleId())});
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isExist(String titleId){
        boolean isExist = false ;

        Cursor cursor = null ;
        String sql = "SELECT titleid FROM content WHERE titleid = ?" ;
        try {
            cursor = dbOpenHelper.query(sql, new String[]{AESUtil.encrypt(GOL_SQLSTR, titleId)}) ;
            // True if at least one row matched, so duplicate ids still count as existing; any
            // failure leaves the result false.
            if(cursor.moveToNext()){
                isExist = true ;
            }
        }catch (Exception e){
            e.printStackTrace() ;
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return isExist ;
    }

    public ContentEntity queryContent(String titleId){
        ContentEntity entity = new ContentEntity() ;
        // A null or empty id returns null, but an id with no stored row returns an empty
        // ContentEntity, so callers cannot rely on null to mean "not cached".
        if(titleId == null || "".equals(titleId))
            entity = null ;
        else{
            Cursor cursor = null ;
            try {
                cursor = dbOpenHelper.query("content", null, "titleid = ?",
                        new String[]{AESUtil.encrypt(GOL_SQLSTR, titleId)}, null, null, null, null);
                // If several rows share the id, each pass overwrites the entity and the last row
                // wins; a decryption failure stops filling and leaves the entity partly set.
                while(cursor.moveToNext()){
                    entity.setTitleId(AESUtil.decrypt(GOL_SQLSTR, cursor.getString(cursor.getColumnIndex("titleid"))));
                    entity.setTitle(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("titletext"))));
                    entity.setTitleSubText(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("titlesubtext"))));
                    entity.setContent(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("titlecontent"))));
                    entity.setSubtitle(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("subtitle"))));
                    entity.setSource(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("source"))));
                    entity.setTime(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("time"))));
                    entity.setUrl(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("url"))));
                    entity.setDownUrl(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("downurl"))));
                    entity.setCommentnum(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("commentnum"))));
                    entity.setReadnum(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("readnum"))));
                    entity.setPoitype(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("poitype"))));
                    entity.setAddress(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("address"))));
                    entity.setPoiLocation(AESUtil.decrypt(GOL_SQLSTR,cursor.getString(cursor.getColumnIndex("poiLocation"))));
                }
            }catch (Exception e){
                e.printStackTrace() ;
            }finally {
                if(cursor != null)
                    cursor.close();
            }
        }

        return entity ;
    }

}
