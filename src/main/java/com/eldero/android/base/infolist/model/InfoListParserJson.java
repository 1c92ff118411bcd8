/*
 * Parses a JSON reply holding a "resource" array and stores its title entries as InfoListEntity
 * rows through InfoData. For each resource it first compares the reply's flag with the stored flag
 * of kind "4" via FlagsData. When they differ and type is 1, it removes the resource's stored rows
 * and its folder under the article content path. It then turns each element of the resource's
 * "resourcetitle" array into an entity, keeps those whose info id is not yet in the database, and
 * inserts them as one batch per resource. Any exception ends the loop, keeping earlier inserts and
 * skipping later resources.
 */
package com.eldero.android.base.infolist.model;

import android.content.Context;

import com.eldero.android.config.sql.FlagsData;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParserJson {
	
	private Context context;
	
	public InfoListParserJson(Context ctx) {
		this.context=ctx;
	}

	/**
	 * Both paths are resolved canonically and a separator is appended to the base, so only entries
	 * strictly inside the content folder match. The folder "content" itself does not match, nor
	 * does a sibling such as "contentX", and a resourceid like "../x" that climbs out gives false.
	 * An IOException while resolving also gives false, so nothing is deleted.
	 */
	private static boolean isInContentFolder(String path) {
		try {
			String basePath = new File(Constant.SYSTEM_ARTICLEPATH + "/content").getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	public void parserInfo(String jsonstring, int type)
	{
		 ArrayList<InfoListEntity> infoList =new ArrayList<InfoListEntity>();
		 InfoData infoData =new InfoData(context);
		 FlagsData flagsData=new FlagsData(context);
		
		try
		{
			JSONObject jsonObject = new JSONObject(jsonstring);
			// A missing or null "resource" key, or an empty array, returns without any database
			// change.
			if (jsonObject.isNull("resource")) {
				 return;
			 }
			JSONArray jsonArray = jsonObject.getJSONArray("resource");
			if (jsonArray == null || jsonArray.length() <= 0) return;
			
			for (int j = 0; j < jsonArray.length(); j++) {
				 JSONObject objt = new JSONObject(jsonArray.get(j).toString());
				 String resourceid="";
				 if (!objt.isNull("resourceid")) {
					 resourceid = objt.getString("resourceid");
				 }
				 String resname="";
				 if (!objt.isNull("resname")) {
					 resname = objt.getString("resname");
				 }
				 
				 if(!objt.isNull("flag")){
					//===根据flags判断详情页的html、图片等文件是否删除
					 if(!flagsData.isSame(resourceid, "4", objt.getString("flag"))){
						 if(type==1){
							 infoData.deleteInfobyResId(resourceid);
							 //====删除SD卡上相应的文件夹===
							 String resPath = Constant.SYSTEM_ARTICLEPATH+"/content/resId"+resourceid;
							 if (isInContentFolder(resPath)) {
								 new FileUtil().delFile(resPath);
							 }
						 }
					}
				 }
				 
				 if (!objt.isNull("resourcetitle")) {
					 JSONArray jsonarray = new JSONArray(objt.getString("resourcetitle"));
					 if (jsonarray != null && jsonarray.length() > 0) {
						 for (int i = 0; i < jsonarray.length(); i++) {
								InfoListEntity entity = new InfoListEntity();
								JSONObject json = new JSONObject(jsonarray.get(i).toString());
								entity.setResourceId(resourceid);
								entity.setResName(resname);
								if (!json.isNull("titleid")) {
									entity.setInfoId(json.getString("titleid"));
								}
								if (!json.isNull("titletext")) {
									entity.setInfotitle(json.getString("titletext"));
								}
								if (!json.isNull("titlesubtext")) {
									// Every space character is stripped, so "12 km" becomes
									// "12km".
									entity.setTitleSubtext(json.getString("titlesubtext").replaceAll(" ", ""));
								}
								if (!json.isNull("time")) {
									entity.setTime(json.getString("time"));
								}
								if (!json.isNull("source")) {
									entity.setSource(json.getString("source"));
								}
								if (!json.isNull("orderid")) {
									entity.setOrderId(json.getString("orderid"));
								}
								if (!json.isNull("imageurl")) {
									entity.setImageurl(json.getString("imageurl"));
								}
								if(!json.isNull("url")) {
									entity.setUrl(json.getString("url"));
								}
								if (!json.isNull("topid")) {
									entity.setTopId(json.getString("topid"));
								}
								if (!json.isNull("poilocation")) {
									entity.setPoiLocation(json.getString("poilocation"));
								}
								if (!json.isNull("poitype")) {
									entity.setPoitype(json.getString("poitype"));
								}
								if (!json.isNull("address")) {
									entity.setAddress(json.getString("address"));
								}
								if (!json.isNull("infotype")) {
									entity.setInfoType(json.getString("infotype"));
								}
								if (!json.isNull("listtype")) {
									entity.setListType(json.getString("listtype"));
								}
								//主题id
								if (!json.isNull("ztid")){
									entity.setZtid(json.getString("ztid"));
								}
								
								//专题名称
								if(!json.isNull("zname")) {
									entity.setZname(json.getString("zname"));
								}
								//如果数据库中不存在该资讯则将其添加到列表中
								if(!infoData.isExist(entity.getInfoId())){
									 infoList.add(entity);
								 }

							}
					    	 //===入库
					    	 infoData.insertInfo1(infoList);
					    	 infoList = new ArrayList<InfoListEntity>();
						 
					}
				 
				}
				 
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
}
