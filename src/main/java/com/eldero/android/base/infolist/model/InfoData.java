/*
 * Persists list entries in the info table and rebuilds them as InfoListEntity objects, passing
 * through AESUtil on the way in and out. getInfoValues supplies one column set shared by single
 * insert, batch insert and full update. The contenturl, downurl and isread columns are written
 * only by updateInfoUrl and isRead. queryInfo and queryBannerInfo read page-limited cursors
 * ordered by the plain topid, orderid or time columns. The MAX/MIN helpers read those same plain
 * columns. Read state comes from isread, with ContentDao consulted when that column is empty.
 */
package com.eldero.android.base.infolist.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.content.model.ContentDao;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * DAO for the "info" table. Every column except orderid, topid and time is stored AES-encrypted with
 * AES_KEY, so each lookup by infoid or resourceid encrypts its argument and compares ciphertexts.
 * That match depends on encrypt giving the same output every time for the same input.
 */
public class InfoData {

	/** 数据库字段加密密钥 */
	private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

	/**
	 * Obtained through DatabaseOpenHelper.getInstance in the constructor; every query, insert,
	 * update and delete here goes through it.
	 */
	private DatabaseOpenHelper dbOpenHelper;
	/**
	 * Kept only so queryInfo can create a ContentDao for its read-state fallback.
	 */
	private Context ctx;

	public InfoData(Context ctx){
		this.ctx = ctx;
		dbOpenHelper = DatabaseOpenHelper.getInstance(ctx);
	}
	
	/**
	 * 新插
	 * @param info
	 * @return 是否插入成功
	 */
	public boolean insertInfo(InfoListEntity info){
		ContentValues values = getInfoValues(info);
		// A result of -1 is treated as failure; any other value counts as a successful insert.
		return dbOpenHelper.insert("info", null, values) != -1;
	}
	/**
	 * 批量插入
	 * @param infos
	 */
	public void insertInfo1(ArrayList<InfoListEntity> infos){
		// Every row is encrypted up front and the whole list is handed to insertBatch in one call;
		// a null list throws from infos.size() before anything is written.
		ArrayList<ContentValues> contentList = new  ArrayList<ContentValues>();
		for(int i=0;i<infos.size();i++)
		{
			contentList.add(getInfoValues(infos.get(i)));
		}

		dbOpenHelper.insertBatch("info", null, contentList);
	}
	
	/**
	 * Omits contenturl, downurl and isread, so updateInfo leaves those columns unchanged. If any
	 * encrypt call throws, the exception is printed and the values gathered so far are returned,
	 * so a partial row can be written.
	 */
	private ContentValues getInfoValues(InfoListEntity info){
		ContentValues values = new ContentValues();
		try{
			values.put("infoid", AESUtil.encrypt(AES_KEY, info.getInfoId()));
			values.put("resourceid", AESUtil.encrypt(AES_KEY, info.getResourceId()));
			values.put("resourcename", AESUtil.encrypt(AES_KEY, info.getResName()));
			values.put("infotitle", AESUtil.encrypt(AES_KEY, info.getInfotitle()));
			values.put("titlesubtext", AESUtil.encrypt(AES_KEY, info.getTitleSubtext()));
			values.put("subtitle", AESUtil.encrypt(AES_KEY, info.getSubTilte()));
			values.put("imageurl", AESUtil.encrypt(AES_KEY, info.getImageurl()));
			values.put("source", AESUtil.encrypt(AES_KEY, info.getSource()));
			// Stored as plain text, so maxTime and the "time desc" ordering compare the stored
			// strings directly.
			values.put("time", info.getTime());
			values.put("url", AESUtil.encrypt(AES_KEY, info.getUrl()));
			// orderid、topid 以明文存储，用于排序
			values.put("orderid", info.getOrderId());
			values.put("topid", info.getTopId());
			
			values.put("poitype", AESUtil.encrypt(AES_KEY, info.getPoitype()));
			values.put("address", AESUtil.encrypt(AES_KEY, info.getAddress()));
			values.put("poiLocation", AESUtil.encrypt(AES_KEY, info.getPoiLocation()));
			values.put("ztid", AESUtil.encrypt(AES_KEY, info.getZtid()));
			values.put("zname", AESUtil.encrypt(AES_KEY, info.getZname()));
			values.put("infotype", AESUtil.encrypt(AES_KEY, info.getInfoType()));
			values.put("listtype", AESUtil.encrypt(AES_KEY, info.getListType()));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return values;
	}
	/**
	 * 更新
	 * @param info
	 * @return 是否更新成功
	 */
	public boolean updateInfo(InfoListEntity info){
		
		boolean result = false;
		ContentValues values = getInfoValues(info);
		try{
			// The rewritten infoid encrypts to the same ciphertext it is matched on, so the row
			// key stays unchanged.
			long lastInsertId = dbOpenHelper.update("info", values, 
					"infoid = ?", new String[]{AESUtil.encrypt(AES_KEY, info.getInfoId())});
			// Any value above zero from update is taken as success; zero means no row matched the
			// encrypted infoid.
			if(lastInsertId > 0){
				result = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 更新内容链接和下载链接
	 * @param infoid
	 * @param contenturl
	 * @param downurl
	 * @return 是否更新成功
	 */
	public boolean updateInfoUrl(String infoid,String contenturl,String downurl){
		
		boolean result = false;
		ContentValues values = new ContentValues();
		try {
			values.put("contenturl", AESUtil.encrypt(AES_KEY, contenturl));
			values.put("downurl", AESUtil.encrypt(AES_KEY, downurl));
			// Only the two URL columns are in values, so every other column of the matched row
			// keeps its current value.
			long lastInsertId = dbOpenHelper.update("info", values,
                          "infoid = ?",
                          new String[]{AESUtil.encrypt(AES_KEY, infoid)});
			if(lastInsertId > 0){
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * type1 = 根据 topid 倒序、orderid 正序查询
	 * type2 = 根据 time 倒序查询
	 */
	public ArrayList<InfoListEntity> queryInfo(String resourceid,int type,int currpage){
		
		ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
		
		ContentDao dao = new ContentDao(ctx);
		
		// A null or empty resourceid returns the empty list without touching the database.
		if(resourceid == null || "".equals(resourceid)){
			return infoList;
		}
		Cursor c = null;
		// Row offset for the requested page, counting pages from 1: with a LIST_COUNT of 10 and
		// currpage 3 this gives 20, and the limit clause becomes "20,10".
		int colPoi = BaseConfig.LIST_COUNT * (currpage - 1);
		try{
			if(type == 1){
				c = dbOpenHelper.query("info",null,
						"resourceid = ?", new String[]{AESUtil.encrypt(AES_KEY, resourceid)},
						null,null,"topid desc,orderid asc",colPoi+","+ BaseConfig.LIST_COUNT);
			}else if(type == 2){
				c = dbOpenHelper.query("info",null,
						"resourceid = ?", new String[]{AESUtil.encrypt(AES_KEY, resourceid)},
						null,null,"time desc",colPoi+","+ BaseConfig.LIST_COUNT);
			}
			// When type is neither 1 nor 2, c is still null here and the NullPointerException is
			// caught below, so the method returns an empty list.
			while(c.moveToNext()){
				InfoListEntity ent = new InfoListEntity();
				ent.setResourceId(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("resourceid"))));
				ent.setResName(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("resourcename"))));
				ent.setInfoId(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("infoid"))));
				ent.setInfotitle(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("infotitle"))));
				ent.setTitleSubtext(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("titlesubtext"))));
				ent.setSubTilte(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("subtitle"))));
				ent.setImageurl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("imageurl"))));
				ent.setTime(c.getString(c.getColumnIndex("time")));
				ent.setUrl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("url"))));
				ent.setContentUrl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("contenturl"))));
				ent.setDownUrl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("downurl"))));
				ent.setOrderId(c.getString(c.getColumnIndex("orderid")));
				ent.setTopId(c.getString(c.getColumnIndex("topid")));
				ent.setPoitype(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("poitype"))));
				ent.setAddress(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("address"))));
				ent.setPoiLocation(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("poiLocation"))));
				ent.setZtid(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("ztid"))));
				ent.setZname(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("zname"))));
				ent.setInfoType(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("infotype"))));
				ent.setListType(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("listtype"))));
				ent.setSource(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("source"))));
				
				
					// A decrypted "true" marks the entry read, and any other non-empty value marks
					// it unread. A null or empty value leaves the decision to dao.isExist with the
					// decrypted infoid.
					String isread = AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("isread")));
					if(isread != null && !"".equals(isread)){
					
					if("true".equals(isread)){
					ent.setRead(true);
					}else{
					ent.setRead(false);
					}
					}else{
					ent.setRead(dao.isExist(ent.getInfoId()));
					}
				
				
				infoList.add(ent);
			}
		}catch(Exception e){
			// A failure partway through the loop is printed, and the entities built before it are
			// still returned.
			e.printStackTrace();
		}finally{
			// The cursor is closed in finally, so it is released even when decryption throws.
			if(c != null){
				c.close();
			}
		}
		return infoList;
	}
	/**
	 * 查询banner数据，最多 BANNER_LIST_COUNT 条
	 */
	public ArrayList<InfoListEntity> queryBannerInfo(String resourceid,int type){
		
		ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
		
		if(resourceid == null || "".equals(resourceid)){
			return infoList;
		}
		Cursor c = null;
		try{
			// Always reads from offset 0, so there is no paging, and at most BANNER_LIST_COUNT
			// rows come back. Both orderings match queryInfo.
			if(type == 1){
				c = dbOpenHelper.query("info",null,
						"resourceid = ?", new String[]{AESUtil.encrypt(AES_KEY, resourceid)},
						null,null,"topid desc,orderid asc","0,"+BaseConfig.BANNER_LIST_COUNT);
			}else if(type == 2){
				c = dbOpenHelper.query("info",null,
						"resourceid = ?", new String[]{AESUtil.encrypt(AES_KEY, resourceid)},
						null,null,"time desc","0,"+BaseConfig.BANNER_LIST_COUNT);
			}
			// As in queryInfo, an unknown type leaves c null and ends in an empty list. isread is
			// not read here, so each entity keeps InfoListEntity's default read flag.
			while(c.moveToNext()){
				InfoListEntity ent = new InfoListEntity();
				ent.setResourceId(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("resourceid"))));
				ent.setResName(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("resourcename"))));
				ent.setInfoId(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("infoid"))));
				ent.setInfotitle(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("infotitle"))));
				ent.setTitleSubtext(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("titlesubtext"))));
				ent.setImageurl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("imageurl"))));
				ent.setTime(c.getString(c.getColumnIndex("time")));
				ent.setUrl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("url"))));
				ent.setContentUrl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("contenturl"))));
				ent.setDownUrl(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("downurl"))));
				ent.setOrderId(c.getString(c.getColumnIndex("orderid")));
				ent.setTopId(c.getString(c.getColumnIndex("topid")));
				ent.setPoitype(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("poitype"))));
				ent.setAddress(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("address"))));
				ent.setPoiLocation(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("poiLocation"))));
				ent.setZtid(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("ztid"))));
				ent.setZname(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("zname"))));
				ent.setInfoType(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("infotype"))));
				ent.setListType(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("listtype"))));
				ent.setSubTilte(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("subtitle"))));
				ent.setSource(AESUtil.decrypt(AES_KEY, c.getString(c.getColumnIndex("source"))));
				infoList.add(ent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return infoList;
	}
	/**
	 * 通过查询最大的topid值
	 * @param resourceid
	 * @return
	 */
	public String maxTopid(String resourceid){
		String topid = "";
		// MAX without GROUP BY always yields one row, so the loop runs once. Its value is NULL
		// when no row matches, and that becomes "".
		String sql = "select MAX(topid) from info where resourceid = ?";
		
		Cursor c = null;
		try{
			c = dbOpenHelper.query(sql, new String[]{AESUtil.encrypt(AES_KEY, resourceid)});
			while(c.moveToNext()){
				topid=c.getString(0);
				if(topid==null)
				{
					topid="";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return topid;
	}
	
	/**
	 * 通过查询最大的time值
	 * @param resourceid
	 * @return
	 */
	public String maxTime(String resourceid){
		String time = "";
		// Same single-row aggregate as maxTopid, over the plain time column compared as stored; no
		// matching rows yields "".
		String sql = "select MAX(time) from info where resourceid = ?";
		Cursor c = null;
		try{
			c = dbOpenHelper.query(sql, new String[]{AESUtil.encrypt(AES_KEY, resourceid)});
			while(c.moveToNext()){
				time=c.getString(0);
				if(time==null)
				{
					time="";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return time;
	}
	/**
	 * 通过查询最小的orderid值
	 * @param resourceid
	 * @return
	 */
	public String minOrderid(String resourceid){
		String orderid = "";
		// Same single-row aggregate over the plain orderid column; an empty match gives NULL,
		// which is returned as "".
		String sql = "select MIN(orderid) from info where resourceid = ?";
		Cursor c = null;
		try{
			c = dbOpenHelper.query(sql, new String[]{AESUtil.encrypt(AES_KEY, resourceid)});
			while(c.moveToNext()){
				orderid = c.getString(0);
				if(orderid==null)
				{
					orderid="";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return orderid;
	}
	/**
	 * 是否存在
	 * @return
	 */
	public boolean isExist(String infoid){
		
		boolean result = false;
		
		String SELECT_INFO_BY_INFOID = "SELECT infoid FROM info WHERE infoid = ?";
		
		Cursor c = null;
		try{
			// The argument is encrypted before matching; any returned row sets the result to true,
			// and duplicates change nothing.
			c = dbOpenHelper.query(SELECT_INFO_BY_INFOID, new String[]{AESUtil.encrypt(AES_KEY, infoid)});
			while(c.moveToNext()){
				result = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		
		return result;
	}
	/**
	 * 清空所有文章数据
	 */
	public void deleteInfoAll(){
		String DELETE_INFO = "DELETE FROM info";
		try{
			// Removes rows for every resourceid. Failures are printed, not thrown.
			dbOpenHelper.execSQL(DELETE_INFO);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 清空指定文章数据
	 */
	public void deleteInfobyResId(String resourceid){
		String DELETE_INFO = "DELETE FROM info where resourceid = ?";
		try{
			// Exceptions here are dropped without even printing, so a caller cannot tell whether
			// rows were deleted.
			dbOpenHelper.execSQL(DELETE_INFO,new String[]{AESUtil.encrypt(AES_KEY, resourceid)});
		}catch(Exception e){
		}
	}
	
	/**
	 * 标注已读
	 * @param infoid
	 * @return 是否更新成功
	 */
	public boolean isRead(String infoid){

		boolean result = false;
		// values carry only isread, so the update leaves every other column as it was.
		ContentValues values = getContentValuesIsRead();
		try{
			// A result above zero means at least one row with that infoid was marked. Zero, or a
			// thrown exception, yields false.
			long lastInsertId = dbOpenHelper.update("info", values, 
					"infoid = ?", new String[]{AESUtil.encrypt(AES_KEY, infoid)});
			if(lastInsertId > 0){
				result = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	private ContentValues getContentValuesIsRead(){
		
		ContentValues values = new ContentValues();
		try{
			// Stores the encrypted form of "true", which queryInfo decrypts and compares against
			// "true" to set the read flag.
			values.put("isread", AESUtil.encrypt(AES_KEY, "true"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return values;
	}
}
