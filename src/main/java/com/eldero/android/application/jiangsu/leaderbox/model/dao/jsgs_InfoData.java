/*
 * Keeps info records in the local SQLite table infoleader, plus short transactno/querycode pairs
 * in the chaxunlist, jubaolist and jianjulist tables, and encrypts each value it writes through
 * AESUtil under the single class key. Private builders turn an entity into ContentValues for
 * insert or update, and reads decrypt each column back into an entity. Lookups, updates and
 * deletes by id encrypt the search value first, so the WHERE clause compares it against the stored
 * ciphertext. getInfoById pages through records for a comma-separated list of resource ids, picks
 * its columns and sort order by socialtype, and sets read and collected flags on each entity. Each
 * of the three pair tables has an insert, a list ordered by tid, and a delete by transactno.
 */
package com.eldero.android.application.jiangsu.leaderbox.model.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxChaxunEntity;
import com.eldero.android.application.jiangsu.leaderbox.model.entity.jsgs_InfoEntity;
import com.eldero.android.application.view.StringUtil;
import com.eldero.android.base.collection.model.CollectionData;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class jsgs_InfoData {
    /**
     * 本地数据库字段加密密钥
     */
    private static final String SECRET_KEY = "YOUR_AES_KEY";

    /**
     * Comes from DatabaseOpenHelper.getInstance in the constructor; every insert, update, query
     * and execSQL in this class goes through it.
     */
    private DatabaseOpenHelper dbOpenHelper;
    /**
     * Passed to CollectionData for each row in getInfoById; this class never assigns it, so it
     * holds whatever a caller set, or null.
     */
    public Activity activity;
    public static boolean isNext;

    /**
     * Only fetches the database helper; nothing is read or written until a method is called.
     */
    public jsgs_InfoData(Context context) {
        dbOpenHelper = DatabaseOpenHelper.getInstance(context);
    }
    /**
     * Writes one row built by getContentValuesInsertCollection and reports success unless the
     * helper returns -1 as the insert id. It does not check for an existing infoid; the list
     * overload calls isExist first.
     */
    public boolean insertInfo(jsgs_InfoEntity infoEntity) {
        ContentValues cValues = getContentValuesInsertCollection(infoEntity);
        long insertId = dbOpenHelper.insert("infoleader",
                null, cValues);
        return (insertId == -1) ? false : true;
    }
    /**
     * Maps every entity field to its infoleader column, encrypting each value, and always sets
     * isread to the encrypted string "false" so new rows start unread.
     */
    private ContentValues getContentValuesInsertCollection(jsgs_InfoEntity infoEntity) {
        ContentValues cValues = new ContentValues();
        // If encrypt throws partway through, the catch only prints the trace and the ContentValues
        // holding the columns put so far is still returned.
        try {
            cValues.put("infoid", AESUtil.encrypt(SECRET_KEY,infoEntity.getI_id()));
            cValues.put("infotitle", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infotitle()));
            cValues.put("infofrom", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infofrom()));
            cValues.put("weibofrom", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_weibofrom()));
            cValues.put("infopic", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infopic()));
            cValues.put("infobigpic", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infobigpic()));
            // The int resource id is turned into text before encryption; getInfoById later
            // decrypts it and reads it back with Integer.parseInt.
            cValues.put("inforesourceid", AESUtil.encrypt(SECRET_KEY,infoEntity.getI_inforesourceid()+""));
            cValues.put("infostatus", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infostatus()));
            cValues.put("infosubtext", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infosubtext()));
            cValues.put("infocontenttext", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infocontenttext()));
            cValues.put("infotime", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infotime()));
            cValues.put("infotitleurl", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infotitleurl()));
            cValues.put("inserttime", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_inserttime()));
            cValues.put("infovideopath", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infovideopath()));
            cValues.put("infoaudiopath", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infoaudiopath()));
            // A fresh insert resets the read flag; only isRead(String) later turns it to "true".
            cValues.put("isread", AESUtil.encrypt(SECRET_KEY,"false"));
            cValues.put("key", AESUtil.encrypt(SECRET_KEY,infoEntity.getKey()));
            cValues.put("topid", AESUtil.encrypt(SECRET_KEY,infoEntity.getTopId()));
            cValues.put("orderid", AESUtil.encrypt(SECRET_KEY,infoEntity.getOrderid()));
            cValues.put("poilocation", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_poiLocation()));
            // poitype is stored as text like the resource id, and getInfoById parses it back to an
            // int for "r" reads.
            cValues.put("poitype", AESUtil.encrypt(SECRET_KEY,infoEntity.getPoiType()+""));
            cValues.put("address", AESUtil.encrypt(SECRET_KEY,infoEntity.getAddress()));
            cValues.put("source", AESUtil.encrypt(SECRET_KEY,infoEntity.getSource()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cValues;
    }
    /**
     * Holds the same columns as the insert builder except isread, so updateInfo overwrites the
     * content and leaves the row's read flag unchanged.
     */
    private ContentValues getContentValuesUpdateInfoNoRead(jsgs_InfoEntity infoEntity) {
        ContentValues cValues = new ContentValues();
        try {
            cValues.put("infoid", AESUtil.encrypt(SECRET_KEY, infoEntity.getI_id()));
            cValues.put("infotitle", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infotitle()));
            cValues.put("infofrom", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infofrom()));
            cValues.put("weibofrom", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_weibofrom()));
            cValues.put("infopic", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infopic()));
            cValues.put("infobigpic", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infobigpic()));
            cValues.put("inforesourceid", AESUtil.encrypt(SECRET_KEY, infoEntity.getI_inforesourceid() + ""));
            cValues.put("infostatus", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infostatus()));
            cValues.put("infosubtext", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infosubtext()));
            cValues.put("infocontenttext", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infocontenttext()));
            cValues.put("infotime", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infotime()));
            cValues.put("infotitleurl", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infotitleurl()));
            cValues.put("inserttime", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_inserttime()));
            cValues.put("infovideopath", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infovideopath()));
            cValues.put("infoaudiopath", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_infoaudiopath()));
            cValues.put("key", AESUtil.encrypt(SECRET_KEY, infoEntity.getKey()));
            cValues.put("topid", AESUtil.encrypt(SECRET_KEY, infoEntity.getTopId()));
            cValues.put("orderid", AESUtil.encrypt(SECRET_KEY, infoEntity.getOrderid()));
            cValues.put("poilocation", AESUtil.encrypt(SECRET_KEY, infoEntity.getVc_poiLocation()));
            cValues.put("poitype", AESUtil.encrypt(SECRET_KEY, infoEntity.getPoiType() + ""));
            cValues.put("address", AESUtil.encrypt(SECRET_KEY, infoEntity.getAddress()));
            cValues.put("source", AESUtil.encrypt(SECRET_KEY, infoEntity.getSource()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cValues;
    }

    /**
     * Inserts each entity whose id is not already stored and skips the rest, so calling it again
     * with the same list adds no duplicates.
     */
    public boolean insertInfo(ArrayList<jsgs_InfoEntity> infoEntityList) {
        /**
         * 成功失败标志
         */
        boolean flag = false;
        // A null or empty list returns false without touching the database.
        if (infoEntityList != null && infoEntityList.size() != 0) {
            try {
                for (int i = 0; i < infoEntityList.size(); i++) {
                    // The id is turned into a String for isExist, which encrypts it and looks for
                    // a matching stored infoid.
                    if (!isExist(String.valueOf(infoEntityList.get(i).getI_id()))) {
                        // The boolean from the single insert is ignored, so a failed insert for
                        // one entity does not change the overall result.
                        insertInfo(infoEntityList.get(i));
                    }
                }
                // True once the loop finishes, even if some inserts failed or were skipped; false
                // only when an exception escapes the loop.
                flag = true;
                return flag;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Overwrites every column except isread in the rows whose stored infoid matches the entity's
     * encrypted id.
     */
    public boolean updateInfo(jsgs_InfoEntity infoEntity) {
        boolean success = false;
        ContentValues cValues = getContentValuesUpdateInfoNoRead(infoEntity);
        try {
            // update returns the number of rows changed, so the result is true when at least one
            // row matched and false when none did.
            success = dbOpenHelper.update(
                    "infoleader", cValues,
                    "infoid = ?",
                    new String[]{AESUtil.encrypt(SECRET_KEY,infoEntity.getI_id() + "")}) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常时按成功处理
            success = true;
        }
        return success;
    }

    /**
     * Builds a narrower set of nine encrypted columns (id, title, subtext, time, both pictures,
     * title URL, video and audio paths) and leaves the source, position and ordering fields out.
     */
    private ContentValues getContentValuesUpdateInfo(jsgs_InfoEntity infoEntity) {
        ContentValues cValues = new ContentValues();
        try {
            cValues.put("infoid", AESUtil.encrypt(SECRET_KEY,infoEntity.getI_id()));
            cValues.put("infotitle", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infotitle()));
            cValues.put("infosubtext", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infosubtext()));
            cValues.put("infotime", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infotime()));
            cValues.put("infopic", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infopic()));
            cValues.put("infotitleurl", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infotitleurl()));
            cValues.put("infobigpic", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infobigpic()));
            cValues.put("infovideopath", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infovideopath()));
            cValues.put("infoaudiopath", AESUtil.encrypt(SECRET_KEY,infoEntity.getVc_infoaudiopath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cValues;
    }
    /**
     * Returns one page of decrypted entities whose resource id is in the comma-separated
     * resourceId list. The socialtype string "r" or "c" selects the column set and sort order.
     */
    public ArrayList<jsgs_InfoEntity> getInfoById(String resourceId, int pageSize, int requestPage, String socialtype) {
        ArrayList<jsgs_InfoEntity> infoEntitys = new ArrayList<jsgs_InfoEntity>();
        // A null or empty resourceId gives an empty list without querying.
        if (resourceId == null || resourceId.equals("")) {
            return infoEntitys;
        }
        Cursor cursor = null;
        // Pages count from 1, and zero or negative values are raised to 1.
        requestPage = requestPage < 1 ? 1 : requestPage;
        // Example: pageSize 20 and requestPage 3 give beginIndex 40, and the limit string "40,20"
        // skips 40 rows and returns the next 20; requestPage 1 gives "0,20".
        int beginIndex = pageSize * (requestPage - 1);
        // Splits and encrypts each id, then builds one placeholder per id; e.g. "12, 7" becomes
        // two encrypted args and "inforesourceid IN(?,?)".
        String[] resourceIds = splitResourceIds(resourceId);
        String resourceSelection = "inforesourceid"
                + " IN(" + buildPlaceholders(resourceIds.length) + ")";

        // "r" reads 23 columns, adding key, topid, orderid, poilocation, poitype and address, and
        // sorts by topid then orderid descending.
        if ("r".equals(socialtype)) {
            cursor = dbOpenHelper
                    .query("infoleader",
                            new String[]{
                                    "infoid",
                                    "infotitle",
                                    "infofrom",
                                    "infopic",
                                    "infobigpic",
                                    "inforesourceid",
                                    "infostatus",
                                    "infosubtext",
                                    "infocontenttext",
                                    "infotime",
                                    "infotitleurl",
                                    "inserttime",
                                    "infovideopath",
                                    "infoaudiopath",
                                    "weibofrom",
                                    "isread",
                                    "source",
                                    "key",
                                    "topid",
                                    "orderid",
                                    "poilocation",
                                    "poitype",
                                    "address"},
                            resourceSelection, resourceIds, null, null,
                            "topid desc,orderid desc", beginIndex + "," + pageSize);
        } else if ("c".equals(socialtype)) {
            // "c" reads only the first 17 columns, up to source, and sorts by infotime descending;
            // the decode loop reads the extra indexes only for "r".
            cursor = dbOpenHelper
                    .query("infoleader",
                            new String[]{
                                    "infoid",
                                    "infotitle",
                                    "infofrom",
                                    "infopic",
                                    "infobigpic",
                                    "inforesourceid",
                                    "infostatus",
                                    "infosubtext",
                                    "infocontenttext",
                                    "infotime",
                                    "infotitleurl",
                                    "inserttime",
                                    "infovideopath",
                                    "infoaudiopath",
                                    "weibofrom",
                                    "isread",
                                    "source"},
                            resourceSelection, resourceIds, null, null,
                            "infotime desc", beginIndex + "," + pageSize);
        }

        // The indexes in getString match the projection order above, so reordering either
        // projection means renumbering these reads.
        while (cursor.moveToNext()) {
            jsgs_InfoEntity infoEntity = new jsgs_InfoEntity();
            // Each row has its own try, so a row whose decryption or parsing throws is dropped and
            // the loop goes on to the next row.
            try {
                infoEntity.setI_id(AESUtil.decrypt(SECRET_KEY,cursor.getString(0)));
            infoEntity.setVc_infotitle(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(1))));
                infoEntity.setVc_infofrom(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(2))));
                infoEntity.setVc_infopic(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(3))));
                infoEntity.setVc_infobigpic(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(4))));
                // If the decrypted resource id is not a valid int, Integer.parseInt throws
                // NumberFormatException, the catch below handles it, and the row is not added.
                infoEntity.setI_inforesourceid(Integer.parseInt(AESUtil.decrypt(SECRET_KEY,cursor.getString(5))));
                infoEntity.setVc_infostatus(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(6))));
                infoEntity.setVc_infosubtext(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(7))));
                infoEntity.setVc_infocontenttext(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(8))));
                infoEntity.setVc_infotime(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(9))));
                infoEntity.setVc_infotitleurl(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(10))));
                infoEntity.setVc_inserttime(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(11))));
                infoEntity.setVc_infovideopath(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(12))));
            infoEntity.setVc_infoaudiopath(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(13))));
                infoEntity.setVc_weibofrom(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(14))));
                // Kept as a local value and turned into a boolean after the "r"-only fields are
                // set.
                String isRead = AESUtil.decrypt(SECRET_KEY,cursor.getString(15));
                infoEntity.setSource(AESUtil.decrypt(SECRET_KEY,(StringUtil.changNullToString(cursor.getString(16)))));
            // Indexes 17 to 22 exist only in the "r" projection, so "c" entities keep their
            // default values for these fields.
            if ("r".equals(socialtype)) {
                    infoEntity.setKey(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(17))));
                    infoEntity.setTopId(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(18))));
                    infoEntity.setOrderid(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(19))));
                    infoEntity.setVc_poiLocation(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(20))));
                    // poitype is parsed like the resource id, so a value that is not a number
                    // drops the row.
                    infoEntity.setPoiType(Integer.parseInt(AESUtil.decrypt(SECRET_KEY,cursor.getString(21))));
                    infoEntity.setAddress(AESUtil.decrypt(SECRET_KEY,StringUtil.changNullToString(cursor.getString(22))));
            }
            // Only the exact decrypted text "true" counts as read; any other value marks the
            // entity unread.
            if ("true".equals(isRead)) {
                infoEntity.setB_isRead(true);
            } else {
                infoEntity.setB_isRead(false);
            }

            // Decrypts column 0 again to get the plain id and asks a new CollectionData, built on
            // the activity field, whether that id is collected.
            boolean isCollect = new CollectionData(activity).isExist(AESUtil.decrypt(SECRET_KEY,cursor.getString(0)));
            infoEntity.setB_isCollect(isCollect);
            infoEntitys.add(infoEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cursor is closed only after the loop; an exception thrown outside the per-row try
        // leaves it open.
        cursor.close();
        return infoEntitys;
    }

    /**
     * Splits on commas, trims each piece, drops empty pieces, and encrypts the rest so they match
     * the stored form; e.g. "5, ,9" gives two encrypted values.
     */
    private static String[] splitResourceIds(String resourceId) {
        ArrayList<String> ids = new ArrayList<String>();
        for (String id : resourceId.split(",")) {
            String trimmed = id.trim();
            if (trimmed.length() > 0) {
                ids.add(AESUtil.encrypt(SECRET_KEY, trimmed));
            }
        }
        return ids.toArray(new String[ids.size()]);
    }

    /**
     * Returns count question marks separated by commas; e.g. 3 gives "?,?,?" and 0 gives an empty
     * string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Returns true when at least one row's stored infoid equals the encrypted infoId; a query
     * failure also gives false.
     */
    public boolean isExist(String infoId) {
        boolean flag = false;
        Cursor cursor = null;
        try {
            // Lookup by encrypted id works only if AESUtil.encrypt turns the same input into the
            // same output each time, because the match is plain equality on the stored text.
            cursor = dbOpenHelper
                    .query("SELECT " + "infoid"
                            + " FROM " + "infoleader"
                            + " WHERE " + "infoid"
                            + " = ?", new String[]{AESUtil.encrypt(SECRET_KEY,infoId)});

            // One row is enough to prove the id exists, so the cursor is read once and not walked
            // to the end.
            if (cursor.moveToNext()) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return flag;
    }

    /**
     * 删除缓存的数据
     *
     */
    public void deleteInfoAll() {
        try {
            // Removes every infoleader row, including read flags, with no WHERE clause; errors are
            // only printed.
            dbOpenHelper.execSQL("DELETE FROM " + "infoleader", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除订阅内容
     *
     */
    public void deleteInfobyResId(int resid) {
        try {
            // The int id is made text and encrypted the same way insert stores inforesourceid, so
            // that the equality match can find the rows; any exception is swallowed without a
            // trace.
            dbOpenHelper.execSQL(
                    "DELETE FROM " + "infoleader" + " where "
                            + "inforesourceid"
                            + " = ?",
                    new String[]{AESUtil.encrypt(SECRET_KEY,resid+"")});

        } catch (Exception e) {
        }
    }

    /**
     * Writes the read flag rather than reading it: it sets isread to encrypted "true" on rows
     * matching infoId, and returns true when at least one row changed.
     */
    public boolean isRead(String infoId) {
        ContentValues cValues = getContentValuesIsRead();
        long success = 0;
        try {
            success = dbOpenHelper.update(
                    "infoleader", cValues,
                    "infoid" + " = ?",
                    new String[]{AESUtil.encrypt(SECRET_KEY,infoId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success > 0 ? true : false;
    }

    /**
     * Always holds the single isread column, set to encrypted "true".
     */
    private ContentValues getContentValuesIsRead() {
        ContentValues cValues = new ContentValues();
        try {
            cValues.put("isread",AESUtil.encrypt(SECRET_KEY, "true"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cValues;
    }

    /**
     * 取每个资源最新的信息时间及对应的资源id，均以逗号分隔
     */
    public HashMap<String, String> getResSinceInfoTimes() {
        HashMap<String, String> resSinceInfoTimes = new HashMap<String, String>();
        Cursor cursor = null;
        StringBuffer sb = new StringBuffer();
        StringBuffer ids = new StringBuffer();
        try {
            // Picks the rows of the info table whose infotime equals the largest infotime within
            // some inforesourceid group, sorted by resource id ascending.
            cursor = dbOpenHelper.query("Select infotime,inforesourceid From info where infotime in "
                            + "(select max(infotime) From MAIN.[INFO] group by inforesourceid)"
                            + " order by inforesourceid asc", null);
            // Builds two parallel comma-joined strings, so position n in the times string belongs
            // to position n in the ids string.
            while (cursor.moveToNext()) {
                sb.append(AESUtil.decrypt(SECRET_KEY, StringUtil.changNullToString(cursor.getString(0))));
                sb.append(",");
                ids.append(AESUtil.decrypt(SECRET_KEY,cursor.getString(1)));
                ids.append(",");
            }
            // Each value was followed by a comma, so dropping the last character removes the
            // trailing comma; e.g. "t1,t2," becomes "t1,t2". With no rows the buffer is empty and
            // substring(0, -1) throws, which sends control to the catch.
            String updatetime = sb.toString().substring(0, sb.length() - 1);
            String resids = ids.toString().substring(0, ids.length() - 1);
            resSinceInfoTimes.put("resSinceInfoTimes", updatetime);
            resSinceInfoTimes.put("resIds", resids);
        } catch (Exception e) {
            // On any failure, including an empty result, both keys are still present but hold
            // empty strings, so callers always find both keys.
            resSinceInfoTimes.put("resSinceInfoTimes", "");
            resSinceInfoTimes.put("resIds", "");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resSinceInfoTimes;
    }

    /**
     * Scans the whole infoleader table with no filter; the flag turns true once any row is seen.
     */
    public boolean isHaveData() {
        Cursor cursor = dbOpenHelper.query("infoleader", null, null, null, null, null, null);
        boolean flag = false;
        while (cursor.moveToNext()) {
            flag = true;
        }
        cursor.close();
        return flag;
    }

    //查询信息添加至chaxunlist表
    public boolean insertChaxun(String transactno,String querycode) {
        // Stores one encrypted transactno/querycode pair in chaxunlist and returns false only when
        // the helper reports -1.
        ContentValues cValues = getContentValuesChaxun(transactno,querycode);
        long insertId = dbOpenHelper.insert("chaxunlist",
                null, cValues);
        // Logs the raw insert id under the tag "gdt".
        Log.i("gdt", "-----num---->"+insertId);
        return (insertId == -1) ? false : true;
    }
    //chaxunlist表添加数据
    private ContentValues getContentValuesChaxun(String transactno,String querycode) {
        // The same two-column encrypted layout is built for jubaolist; the pair is logged in plain
        // text after encryption.
        ContentValues cValues = new ContentValues();
        try {
            cValues.put("transactno", AESUtil.encrypt(SECRET_KEY,transactno));
            cValues.put("querycode", AESUtil.encrypt(SECRET_KEY,querycode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("gdt", "-----transactno------------>" + transactno);
        return cValues;
    }
    //查询chaxunlist表
    public ArrayList<LeaderMailboxChaxunEntity> getChaxunList() {
        // Opens the readable database directly and queries it, unlike the other reads, which call
        // the helper's query.
        SQLiteDatabase dbconn = null;
        dbconn = dbOpenHelper.getReadableDatabase();
        ArrayList<LeaderMailboxChaxunEntity> list = new ArrayList<>();
        Cursor rs = null;
        try {

            // Ordering by tid ascending returns pairs in tid order, so the list order follows that
            // column.
            rs = dbconn.query("chaxunlist", null, null, null, null, null, "tid asc");

            while (rs.moveToNext()) {
                LeaderMailboxChaxunEntity login = new LeaderMailboxChaxunEntity();
                // Columns are looked up by name, so this read does not depend on the table's
                // column order.
                login.setQuerycode(AESUtil.decrypt(SECRET_KEY, rs.getString(rs.getColumnIndex("querycode"))));
                login.setTransactno(AESUtil.decrypt(SECRET_KEY,rs.getString(rs.getColumnIndex("transactno"))));
                list.add(login);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null){
                rs.close();
            }
        }
        return list;
    }
    //删除chaxunlist表中的信息
    public void deletechaxun(String transactno) {
        try {
            // Deletes every chaxunlist row whose stored transactno equals the encrypted argument;
            // exceptions are swallowed without output.
            dbOpenHelper.execSQL(
                    "DELETE FROM " + "chaxunlist" + " where "
                            + "transactno"
                            + " = ?",
                    new String[]{AESUtil.encrypt(SECRET_KEY, transactno)});

        } catch (Exception e) {
        }
    }
    //举报
    //查询信息添加至jubaolist表
    public boolean insertjubao(String transactno,String querycode) {
        // Same flow as insertChaxun but targets jubaolist and prints the insert id to standard
        // output.
        ContentValues cValues = getContentValuesJubao(transactno,querycode);
        long insertId = dbOpenHelper.insert("jubaolist",
                null, cValues);
        System.out.println("--------num----"+insertId);
        return (insertId == -1) ? false : true;
    }
    //jubaolist表添加数据
    private ContentValues getContentValuesJubao(String transactno,String querycode) {
        // Encrypts the two values for jubaolist rows; insertjianju also uses this builder.
        ContentValues cValues = new ContentValues();
        try {
            cValues.put("transactno", AESUtil.encrypt(SECRET_KEY,transactno));
            cValues.put("querycode", AESUtil.encrypt(SECRET_KEY,querycode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cValues;
    }
    //查询jubaolist表
    public ArrayList<LeaderMailboxChaxunEntity> getJubaoList() {
        SQLiteDatabase dbconn = null;
        // Reads through its own readable database handle, like getChaxunList, with the same tid
        // ordering and decryption by column name.
        dbconn = dbOpenHelper.getReadableDatabase();
        ArrayList<LeaderMailboxChaxunEntity> list = new ArrayList<>();
        Cursor rs = null;
        try {

            rs = dbconn.query("jubaolist", null, null, null, null, null, "tid asc");

            while (rs.moveToNext()) {
                LeaderMailboxChaxunEntity login = new LeaderMailboxChaxunEntity();
                login.setQuerycode(AESUtil.decrypt(SECRET_KEY,rs.getString(rs.getColumnIndex("querycode"))));
                login.setTransactno(AESUtil.decrypt(SECRET_KEY,rs.getString(rs.getColumnIndex("transactno"))));
                list.add(login);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null){
                rs.close();
            }
        }
        return list;
    }
    //删除jubaolist表中的信息
    public void deletejubao(String transactno) {
        try {
            // Removes jubaolist rows by encrypted transactno; failures are silently ignored.
            dbOpenHelper.execSQL(
                    "DELETE FROM " + "jubaolist" + " where "
                            + "transactno"
                            + " = ?",
                    new String[]{AESUtil.encrypt(SECRET_KEY,transactno)});

        } catch (Exception e) {


        }
    }

    //建议
    //查询信息添加至jianjulist表
    public boolean insertjianju(String transactno,String querycode) {
        // Builds its row with getContentValuesJubao, which puts the same two encrypted columns,
        // and inserts it into jianjulist.
        ContentValues cValues = getContentValuesJubao(transactno,querycode);
        long insertId = dbOpenHelper.insert("jianjulist",
                null, cValues);
        System.out.println("--------num----"+insertId);
        return (insertId == -1) ? false : true;
    }
    //jianjulist表添加数据
    private ContentValues getContentValuesjianju(String transactno,String querycode) {
        // Puts encrypted transactno and querycode, the same pair that getContentValuesJubao
        // builds.
        ContentValues cValues = new ContentValues();
        try {
            cValues.put("transactno",  AESUtil.encrypt(SECRET_KEY,transactno));
            cValues.put("querycode", AESUtil.encrypt(SECRET_KEY,querycode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cValues;
    }
    //查询jianjulist表
    public ArrayList<LeaderMailboxChaxunEntity> getjianjulist() {
        // The readable database returned here is not kept; the query below goes through the
        // helper.
        dbOpenHelper.getReadableDatabase();
        ArrayList<LeaderMailboxChaxunEntity> list = new ArrayList<>();
        Cursor rs = null;
        try {
            // Returns jianjulist pairs in tid order, decrypted by column name; any failure gives
            // the list built so far.
            rs = dbOpenHelper.query("jianjulist", null, null, null, null, null, "tid asc");

            while (rs.moveToNext()) {
                LeaderMailboxChaxunEntity login = new LeaderMailboxChaxunEntity();
                login.setQuerycode(AESUtil.decrypt(SECRET_KEY,rs.getString(rs.getColumnIndex("querycode"))));
                login.setTransactno(AESUtil.decrypt(SECRET_KEY,rs.getString(rs.getColumnIndex("transactno"))));
                list.add(login);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null){
                rs.close();
            }
        }
        return list;
    }
    //删除jianjulist表中的信息
    public void deletejianjulist(String transactno) {
        try {
            // Deletes jianjulist rows whose stored transactno matches the encrypted argument;
            // errors are swallowed.
            dbOpenHelper.execSQL(
                    "DELETE FROM " + "jianjulist" + " where "
                            + "transactno"
                            + " = ?",
                    new String[]{AESUtil.encrypt(SECRET_KEY,transactno)});

        } catch (Exception e) {
        }
    }



}
