/*
 * Reads and writes three SQLite tables through DatabaseOpenHelper: subscription categories
 * (subscribeclassify), the resources listed under them (subscribeinfo), and each login's own
 * subscriptions (my_subscribelist). Text columns go through AESUtil.encrypt on the way in and
 * AESUtil.decrypt on the way out. Lookups therefore encrypt their arguments and compare them
 * against the stored values. orderid, topid and oprtime stay plain so that SQL can sort on them.
 * querySubInfo marks each resource by calling isExist, and queryMySubInfo joins my_subscribelist
 * to subscribeinfo row by row in Java. The query and per-login methods catch and print exceptions,
 * so a failure returns whatever default or list had been built up to that point.
 */
package com.eldero.android.base.subscribe.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

public class SubscribeDao {
	private DatabaseOpenHelper dbOpenHelper;
	public SubscribeDao(Context context) {
		dbOpenHelper=DatabaseOpenHelper.getInstance(context);
	}
	/**插入订阅分类
	 * @param list
	 */
	public void insertSubClassify(ArrayList<SubscribeClassifyEntity> list){
		// Builds one ContentValues per entity and then makes a single insertBatch call.
		ArrayList<ContentValues> clist = new ArrayList<ContentValues>();
		for (int i = 0; i < list.size(); i++) {
			clist.add(getClassifyValues(list.get(i)));
		}
		dbOpenHelper.insertBatch("subscribeclassify", null, clist);
	}
	/**插入订阅分类
	 * @param entity
	 */
	public void insertSubClassify(SubscribeClassifyEntity entity){
		ContentValues classValues = getClassifyValues(entity);
		dbOpenHelper.insert("subscribeclassify", null, classValues);
	}
	/**
	 * If an encryption throws, the map comes back with only the columns put before the failure.
	 * For example, a failure on classname leaves only classid.
	 */
	private ContentValues getClassifyValues(SubscribeClassifyEntity entity){
		ContentValues classValues = new ContentValues();
		try {
			classValues.put("classid", AESUtil.encrypt("YOUR_KEY", entity.getClassid()));
			classValues.put("classname",AESUtil.encrypt("YOUR_KEY", entity.getClassname()));
			// Left unencrypted so that "orderid asc" in querySubClassify sorts by number.
			classValues.put("orderid", entity.getOrderid());
			classValues.put("classbgcolor", AESUtil.encrypt("YOUR_KEY", entity.getClassbgcolor()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classValues;
	}
	public void insertSubList(ArrayList<ClassifyEntity> list){
		ArrayList<ContentValues> clist = new ArrayList<ContentValues>();
		for (int i = 0; i < list.size(); i++) {
			clist.add(getListValues(list.get(i)));
		}
		dbOpenHelper.insertBatch("subscribeinfo", null, clist);
	}
	private ContentValues getListValues(ClassifyEntity entity){
		ContentValues values = new ContentValues();
		try {
			values.put("resourceid", AESUtil.encrypt("YOUR_KEY", entity.getResourceId()));
			values.put("resourcename", AESUtil.encrypt("YOUR_KEY", entity.getResourceName()));
			values.put("resourcetype", AESUtil.encrypt("YOUR_KEY", entity.getResourceType()));
			values.put("commontype", AESUtil.encrypt("YOUR_KEY", entity.getCommonType()));
			values.put("hudongtype", AESUtil.encrypt("YOUR_KEY", entity.getHudongType()));
			values.put("hudongurl", AESUtil.encrypt("YOUR_KEY", entity.getHudongUrl()));
			values.put("cateimgurl", AESUtil.encrypt("YOUR_KEY", entity.getCateimgUrl()));
			values.put("islogin", AESUtil.encrypt("YOUR_KEY", entity.getIslogin()));
			values.put("orderid", entity.getOrderid());
			values.put("parid", AESUtil.encrypt("YOUR_KEY", entity.getParid()));
			// The entity's channelid is stored in the classid column. querySubInfo filters on that
			// column and reads it back into channelid.
			values.put("classid", AESUtil.encrypt("YOUR_KEY", entity.getChannelid()));
			values.put("weibotype", AESUtil.encrypt("YOUR_KEY", entity.getWeibotype()));
			values.put("bannerid", AESUtil.encrypt("YOUR_KEY", entity.getBannerid()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}
	/**添加我的订阅
	 * @param resourceid
	 * @param oprtime
	 * @param loginid
	 */
	public void insertMySubList(String resourceid,String oprtime,String loginid){
		ContentValues values = new ContentValues();
		try {
			values.put("resourceid", AESUtil.encrypt("YOUR_KEY", resourceid));
			// oprtime stays plain, like topid: "order by topid desc, oprtime desc" sorts by it.
			values.put("oprtime", oprtime);
			// New subscriptions start at topid 0. queryMySubInfo sorts topid descending, so they
			// list after any row that updataMyCatesList has given a larger topid.
			values.put("topid", 0);
			values.put("loginid", AESUtil.encrypt("YOUR_KEY", loginid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The insert runs even when encryption failed, using whatever values were put.
		dbOpenHelper.insert("my_subscribelist", null, values);
	}
	/**根据resourceid查询我的订阅  判断是否存在
	 * @param resourceid
	 * @param loginid
	 * @return
	 */
	public boolean isExist(String resourceid,String loginid){
		Cursor cursor = null;
		try {
			String sql = "SELECT resourceid FROM my_subscribelist WHERE resourceid = ? and loginid = ?";
			// Both arguments are encrypted so they can be compared against the encrypted stored
			// columns.
			String[] sqlArray = {AESUtil.encrypt("YOUR_KEY", resourceid),AESUtil.encrypt("YOUR_KEY", loginid)};
			cursor = dbOpenHelper.query(sql, sqlArray);
			// The loop returns on its first row, so any match at all gives true.
			while (cursor.moveToNext()) {
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		// Reached both when no row matches and after an exception.
		return false;
	}
	/**查询订阅分类
	 * @return
	 */
	public ArrayList<SubscribeClassifyEntity> querySubClassify(){
		Cursor cursor=null;
		ArrayList<SubscribeClassifyEntity> list=new ArrayList<SubscribeClassifyEntity>();
		try{
			String table="subscribeclassify";
			// Reads every category row, in ascending orderid.
			cursor=dbOpenHelper.query(table, null, null, null, null, null, "orderid asc", null);
			while(cursor.moveToNext()){
				SubscribeClassifyEntity entity = new SubscribeClassifyEntity();
				entity.setClassid(AESUtil.decrypt("YOUR_KEY", cursor.getString(cursor.getColumnIndex("classid"))));
				entity.setClassname(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("classname"))));
				int orderid =cursor.getInt(cursor.getColumnIndex("orderid"));
				String orderStr = orderid+"";
				// Converting to a string and back yields the same orderid.
				entity.setOrderid(Integer.parseInt(orderStr));
				entity.setClassbgcolor(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("classbgcolor"))));
				list.add(entity);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	/**查询订阅列表中的信息
	 * @param classid
	 * @param loginid
	 * @return
	 */
	public ArrayList<ClassifyEntity> querySubInfo(String classid,String loginid){
		Cursor cursor=null;
		ArrayList<ClassifyEntity> list=new ArrayList<ClassifyEntity>();
		try{
			String table="subscribeinfo";
			String selection="classid = ?";
			// The requested classid is encrypted to match the channelid that getListValues stored
			// under the classid column.
			String[] selectionArgs = {(AESUtil.encrypt("YOUR_KEY",classid))};
			String orderBy = "orderid asc";
			cursor=dbOpenHelper.query(table, null, selection, selectionArgs, null, null, orderBy, null);
			while (cursor.moveToNext()) {
				ClassifyEntity entity = new ClassifyEntity();
				entity.setResourceId(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("resourceid"))));
				entity.setResourceName(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("resourcename"))));
				entity.setResourceType(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("resourcetype"))));
				entity.setCommonType(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("commontype"))));
				entity.setHudongType(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("hudongtype"))));
				entity.setHudongUrl(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("hudongurl"))));
				entity.setCateimgUrl(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("cateimgurl"))));
				entity.setIslogin(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("islogin"))));
				entity.setBannerid(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("bannerid"))));
				
				
				entity.setOrderid(cursor.getInt(cursor.getColumnIndex("orderid")));
				entity.setParid(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("parid"))));
				entity.setChannelid(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("classid"))));
				entity.setWeibotype(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("weibotype"))));
				// Runs one extra query per resource to set its subscribed flag for this login.
				boolean isExist = this.isExist(entity.getResourceId(), loginid);
				if(isExist){
					entity.setSubscribed(true);
				}else{
					entity.setSubscribed(false);
				}
				
				list.add(entity);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
		
	}
	/**查询我的订阅列表
	 * @param loginid
	 * @return
	 */
	public ArrayList<ClassifyEntity> queryMySubInfo(String loginid){
		Cursor cursor=null;
		Cursor cursor1=null;
		ArrayList<ClassifyEntity> list=new ArrayList<ClassifyEntity>();
		try{
			// Rows sort by topid first, then by newest oprtime. Only the login filter is
			// encrypted.
			String sql="select * from my_subscribelist WHERE loginid = ? order by topid desc, oprtime desc";
			String[] args ={AESUtil.encrypt("YOUR_KEY",loginid)};
			cursor1 = dbOpenHelper.query(sql,args);
			while (cursor1.moveToNext()) {
				String _sql="SELECT * FROM subscribeinfo WHERE resourceid = ?";
				ClassifyEntity entity = new ClassifyEntity();
				entity.setResourceId(AESUtil.decrypt("YOUR_KEY",cursor1.getString(cursor1.getColumnIndex("resourceid"))));
				entity.setOprtime(cursor1.getString(cursor1.getColumnIndex("oprtime")));
				
				int topId = cursor1.getInt(cursor1.getColumnIndex("topid"));
				String topIdStr = topId+"";
				entity.setTopid(Integer.parseInt(topIdStr));
				
				// Closes the previous row's inner cursor before opening the next, so only one is
				// open at a time. The finally block closes the last one.
				if(cursor!=null){
					cursor.close();
				}
				cursor = dbOpenHelper.query(_sql, new String[]{AESUtil.encrypt("YOUR_KEY", entity.getResourceId())});
				// If subscribeinfo has no row for the id, the entity is still added with only its
				// id, oprtime and topid set, and subscribed is not set here.
				if (cursor.moveToNext()) {
					entity.setResourceName(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("resourcename"))));
					entity.setResourceType(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("resourcetype"))));
					entity.setCommonType(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("commontype"))));
					entity.setHudongType(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("hudongtype"))));
					entity.setHudongUrl(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("hudongurl"))));
					entity.setCateimgUrl(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("cateimgurl"))));
					entity.setIslogin(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("islogin"))));
					entity.setBannerid(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("bannerid"))));
					
					
					entity.setOrderid(cursor.getInt(cursor.getColumnIndex("orderid")));
					entity.setParid(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("parid"))));
					entity.setChannelid(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("classid"))));
					entity.setWeibotype(AESUtil.decrypt("YOUR_KEY",cursor.getString(cursor.getColumnIndex("weibotype"))));
					entity.setSubscribed(true);
				}
				list.add(entity);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(cursor1!=null){
				cursor1.close();
			}
		}
		return list;
	}
	/**查询我的订阅最大topid
	* @return
	*/
	public int queryMaxTopid(){
		Cursor cursor=null;
		// Returned unchanged if the query fails.
		int maxTopid = 0;
		try{
			// Takes the maximum over every row, whatever the loginid.
			String sql="SELECT MAX(topid) FROM my_subscribelist";
			cursor = dbOpenHelper.query(sql, null);
			while (cursor.moveToNext()) {
				int topIds = cursor.getInt(0);
				String topidStr = String.valueOf(topIds);
				String topid = topidStr;
				maxTopid = Integer.parseInt(topid);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return maxTopid;
	}
	/**修改我的订阅列表的时间
	 * @param resourceid
	 * @param oprtime
	 * @param loginid
	 */
	public void updataMySubList(String resourceid,String oprtime,String loginid){
		ContentValues values = new ContentValues();
		try {
			// Writes resourceid back with the same encrypted value it matches on, plus the new
			// oprtime.
			values.put("resourceid", AESUtil.encrypt("YOUR_KEY", resourceid));
			values.put("oprtime", oprtime);
			dbOpenHelper.update("my_subscribelist", values, "resourceid = ? and loginid = ?",
					new String[]{AESUtil.encrypt("YOUR_KEY", resourceid),AESUtil.encrypt("YOUR_KEY", loginid)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**修改我的订阅列表的排序
	 * @param resourceid
	 * @param topid
	 * @param loginid
	 */
	public void updataMyCatesList(String resourceid,int topid,String loginid){
		ContentValues values = new ContentValues();
		try {
			// topid is stored as a plain number, so "order by topid desc" sorts it numerically.
			values.put("topid", topid);
			// Only this login's row for the resource changes.
			dbOpenHelper.update("my_subscribelist", values, "resourceid = ? and loginid = ?",
					new String[]{AESUtil.encrypt("YOUR_KEY", resourceid),AESUtil.encrypt("YOUR_KEY", loginid)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**删除订阅分类
	 */
	public void deleteSubClassify(){
		// A null where clause deletes every row in the table.
		dbOpenHelper.delete("subscribeclassify", null, null);
	}
	/**删除订阅列表中的信息
	 */
	public void deleteBookCates(){
		// A null where clause deletes every row in the table.
		dbOpenHelper.delete("subscribeinfo", null, null);
	}
	/**根据resourceid删除我的订阅
	 * @param resourceid
	 * @param loginid
	 */
	public void deleteMyCatesList(String resourceid,String loginid){
		try {
			// Removes only this login's subscription to the resource. Other logins' rows for the
			// same resource stay.
			dbOpenHelper.delete("my_subscribelist", "resourceid = ? and loginid = ?",
					new String[]{AESUtil.encrypt("YOUR_KEY", resourceid),AESUtil.encrypt("YOUR_KEY",loginid)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
