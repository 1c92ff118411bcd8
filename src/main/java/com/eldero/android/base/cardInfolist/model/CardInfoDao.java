/*
 * Keeps card tags, and the info items under them, in the card_tag and card_info tables through the
 * shared DatabaseOpenHelper instance. Every text column except orderid is encrypted with AESUtil
 * and one fixed key before writing, and decrypted after reading. orderid stays plain so the
 * queries can sort on it. Lookups, updates and deletes encrypt their arguments too, so they rely
 * on encryption of the same value always giving the same text in order to match stored rows.
 * Errors raised inside the try blocks are caught and printed: reads then return what they gathered
 * so far, checks return false, and deletes do nothing further.
 */
package com.eldero.android.base.cardInfolist.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * 卡片列表数据库
 */
public class  CardInfoDao {

	private DatabaseOpenHelper dbOpenHelper;

	public CardInfoDao(Context context) {
		this.dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}
	
	/**
	 * 插入tag信息数据
	 * 
	 * @param list
	 */
	public void insertCardtag(ArrayList<CardTagEntity> list) {
		// Builds every row first and writes them all with one insertBatch call. No isExistTag
		// check is made here before inserting.
		ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
		for (int i = 0; i < list.size(); i++) {
			valuesList.add(getTagsValues(list.get(i)));
		}
		dbOpenHelper.insertBatch("card_tag", null, valuesList);
	}

	/**
	 * 将需要保存的tag数据加入values，并返回
	 * 
	 * @param list
	 * @return values
	 */
	private ContentValues getTagsValues(CardTagEntity list) {

		ContentValues values = new ContentValues();// 存放需要插入的数据
		// A failed encrypt here is only printed. The partly filled values are still returned and
		// passed on to insertBatch, unlike in getInfoValues.
		try {
			values.put("tagid", AESUtil.encrypt("YOUR_AES_KEY", list.getTagid()));
			values.put("resourceid", AESUtil.encrypt("YOUR_AES_KEY", list.getResourceid()));
			values.put("tagname", AESUtil.encrypt("YOUR_AES_KEY",list.getTagname()));
			values.put("resname", AESUtil.encrypt("YOUR_AES_KEY",list.getResname()));
			// orderid is stored without encryption, which lets queryCardTag order rows with
			// "orderid asc".
			values.put("orderid", list.getOrderid());
			values.put("time", AESUtil.encrypt("YOUR_AES_KEY",list.getTime())); 
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return values;
	}

	/**
	 * 插入tag下info信息数据
	 * 
	 * @param list
	 */
	public void insertCardinfo(ArrayList<InfoListEntity> list) {
		ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
		for (int i = 0; i < list.size(); i++) {
			ContentValues values = getInfoValues(list.get(i));
			if (values != null)
				valuesList.add(values);
		}
		dbOpenHelper.insertBatch("card_info", null, valuesList);
	}

	/**
	 * 将需要保存的info数据加入values，并返回
	 * 
	 * @param list
	 * @return values
	 */
	private ContentValues getInfoValues( InfoListEntity list) {

		// If any encrypt call throws, null is returned and the row is not inserted.
		ContentValues values = new ContentValues();// 存放需要插入的数据
		try {
			values.put("infoid", AESUtil.encrypt("YOUR_AES_KEY", list.getInfoId()));
			values.put("resourceid", AESUtil.encrypt("YOUR_AES_KEY", list.getResourceId()));
			values.put("resourcename", AESUtil.encrypt("YOUR_AES_KEY",list.getResName()));
			values.put("tagid", AESUtil.encrypt("YOUR_AES_KEY",list.getTagid()));
			values.put("infotitle", AESUtil.encrypt("YOUR_AES_KEY",list.getInfotitle()));
			values.put("titlesubtext", AESUtil.encrypt("YOUR_AES_KEY",list.getTitleSubtext())); 
			values.put("subtitle", AESUtil.encrypt("YOUR_AES_KEY", list.getSubTilte()));
			values.put("imageurl", AESUtil.encrypt("YOUR_AES_KEY", list.getImageurl()));
			values.put("source", AESUtil.encrypt("YOUR_AES_KEY", list.getSource()));
			values.put("time", AESUtil.encrypt("YOUR_AES_KEY",list.getTime()));
			values.put("url", AESUtil.encrypt("YOUR_AES_KEY",list.getUrl()));
			values.put("contenturl", AESUtil.encrypt("YOUR_AES_KEY",list.getContentUrl()));
			values.put("downurl", AESUtil.encrypt("YOUR_AES_KEY",list.getDownUrl()));
			// The same plain orderid as in card_tag; queryCardInfo sorts on it.
			values.put("orderid", list.getOrderId());
			values.put("topid", AESUtil.encrypt("YOUR_AES_KEY", list.getTopId()));
			values.put("poitype", AESUtil.encrypt("YOUR_AES_KEY",list.getPoitype()));
			values.put("address", AESUtil.encrypt("YOUR_AES_KEY", list.getAddress()));
			values.put("poiLocation", AESUtil.encrypt("YOUR_AES_KEY", list.getPoiLocation()));
			values.put("ztid", AESUtil.encrypt("YOUR_AES_KEY", list.getZtid()));
			values.put("zname", AESUtil.encrypt("YOUR_AES_KEY", list.getZname()));
			// commentnum is turned into text before it is encrypted. queryCardInfo parses it back
			// with Integer.parseInt.
			values.put("commentnum", AESUtil.encrypt("YOUR_AES_KEY", list.getCommentnum()+"")); 
			values.put("infotype", AESUtil.encrypt("YOUR_AES_KEY", list.getInfoType()));
			values.put("listtype", AESUtil.encrypt("YOUR_AES_KEY", list.getListType()));
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

		return values;
	}

	/**
	 * 查询tag是否存在
	 * 
	 * @param tagid
	 * @param resourceid
	 * @return
	 */
	public boolean isExistTag(String tagid, String resourceid) {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			// Both arguments are encrypted so they compare equal to the encrypted stored columns.
			cursor = dbOpenHelper.query("SELECT tagid FROM card_tag WHERE tagid = ? and resourceid = ?",
										new String[] { AESUtil.encrypt("YOUR_AES_KEY", tagid), AESUtil.encrypt("YOUR_AES_KEY", resourceid) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The query and the read sit in separate try blocks. If either one fails, isExist stays
		// false, and any cursor that was opened is still closed in finally.
		try {
			if (cursor.moveToNext()) {
				isExist = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return isExist;
	}

	// 查询一条info是否存在
	public boolean isExistInfo(String infoId) {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			// Matches on the encrypted infoid alone, so an info stored under any tag or resource
			// counts as present.
			cursor = dbOpenHelper.query("SELECT infoid FROM card_info WHERE infoid = ?",new String[] { AESUtil.encrypt(
							"YOUR_AES_KEY", infoId) });
			if (cursor.moveToNext()) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return isExist;

	}

	// 查询tag，每页取2条
	public ArrayList<CardTagEntity> queryCardTag(String resourceid,int nowpage) {
		CardTagEntity list;
		ArrayList<CardTagEntity> categoryList = new ArrayList<CardTagEntity>();
		Cursor cursor = null;
		try {
			// Offset of the requested page. The limit "index,2" then skips index rows and reads
			// two. For example, with CARD_LIST_COUNT of 2, page 1 gives offset 0 and page 3 gives
			// offset 4, which reads rows 5 and 6 in orderid order. The row count in the limit is
			// fixed at two, whatever CARD_LIST_COUNT holds.
			int index = (nowpage - 1) * BaseConfig.CARD_LIST_COUNT;
			cursor = dbOpenHelper.query("card_tag", null, "resourceid = ?",
					new String[] { AESUtil.encrypt("YOUR_AES_KEY", resourceid) },
					null, null, "orderid asc", index + ",2");
			// An exception while decrypting ends the loop, and the tags already added are still
			// returned.
			while (cursor.moveToNext()) {
				list = new CardTagEntity();
				list.setTagid(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("tagid"))));
				list.setTagname(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("tagname"))));
				list.setResourceid(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("resourceid"))));
				list.setResname(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("resname")))); 
				list.setTime(AESUtil.decrypt("YOUR_AES_KEY",
						cursor.getString(cursor.getColumnIndex("time"))));
				list.setOrderid((
						cursor.getString(cursor.getColumnIndex("orderid"))));
				categoryList.add(list);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return categoryList;
	}

	//查询infolist
	public ArrayList<InfoListEntity> queryCardInfo(String tagId,
			String resourceid) {
		InfoListEntity list;
		ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
		Cursor cursor = null;
		try {
			// No limit is set here, so every info of one tag within one resource comes back,
			// sorted by orderid.
			cursor = dbOpenHelper.query("card_info", null,
					"tagid = ? and resourceid = ?",
					new String[] { AESUtil.encrypt("YOUR_AES_KEY", tagId),AESUtil.encrypt("YOUR_AES_KEY", resourceid) },
					null, null, "orderid asc");
			while (cursor.moveToNext()) {
				list = new InfoListEntity();
				list.setResourceId(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("resourceid"))));
				list.setResName(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("resourcename"))));
				list.setTagid(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("tagid"))));
				list.setInfoId(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("infoid"))));
				list.setInfotitle(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("infotitle"))));
				list.setTitleSubtext(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("titlesubtext"))));
				list.setSubTilte(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("subtitle")))); 
				list.setImageurl(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("imageurl"))));
				list.setSource(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("source"))));
				list.setTime(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("time"))));
				list.setUrl(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("url"))));
				list.setContentUrl(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("contenturl"))));
				list.setDownUrl(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("downurl"))));
				list.setOrderId(cursor.getString(cursor.getColumnIndex("orderid")));
				list.setTopId(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("topid"))));
				list.setPoitype(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("poitype"))));
				list.setAddress(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("address"))));
				list.setPoiLocation(AESUtil.decrypt("YOUR_AES_KEY", cursor.getString(cursor.getColumnIndex("poiLocation"))));
				list.setZtid(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("ztid"))));
				list.setZname(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("zname"))));
				// A commentnum that fails to parse throws. That ends the loop, so only the items
				// read before it are returned.
				list.setCommentnum(Integer.parseInt(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("commentnum")))));
				list.setInfoType(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("infotype"))));
				list.setListType(AESUtil.decrypt("YOUR_AES_KEY",cursor.getString(cursor.getColumnIndex("listtype"))));
				infoList.add(list);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return infoList;
	}

	/**修改info的URL详情内容，离线下载
	 * @param infoId
	 * @param contenturl 
	 * @param downurl 
	 * @return
	 */
	public boolean updateInfoUrl(String infoId, String contenturl, String downurl) {
		// The method returns false when the update matches no row, or when encryption or the
		// update throws.
		ContentValues values = new ContentValues();
		try {
		// Only contenturl and downurl change; the target row is found by its encrypted infoid.
		values.put("contenturl", AESUtil.encrypt("YOUR_AES_KEY",contenturl));
		values.put("downurl", AESUtil.encrypt("YOUR_AES_KEY", downurl)); 
			if (dbOpenHelper.update("card_info", values, "infoid = ?",
					new String[] { AESUtil.encrypt("YOUR_AES_KEY", infoId) }) <= 0)
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	//删除card_tag表中该resourceid的内容
	public void deleteCardTag(String  resourceid) {
		try {
			// Removes every tag row of this resource. A failure is printed, and the caller is not
			// told about it.
			dbOpenHelper.delete("card_tag", "resourceid=?", new String[] { 
					AESUtil.encrypt("YOUR_AES_KEY", resourceid)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//删除card_info表中该resourceid的内容
	public void deleteCardInfo(String  resourceid) {
		try {
			// Removes every info row of this resource, whatever its tag. Errors are printed and
			// not reported to the caller.
			dbOpenHelper.delete("card_info", "resourceid=?", new String[] { 
					AESUtil.encrypt("YOUR_AES_KEY", resourceid)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
