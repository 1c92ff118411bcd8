/*
 * Parses a message-list JSON reply and saves its entries into the local message table through
 * MessageCenterData. The reply holds a "resource" array; each resource may carry a "flag", checked
 * with FlagsData under keys "1" and "7", and a "resourcetitle" array whose items map onto
 * InfoListEntity fields. Items whose id is already stored are skipped, and the remaining items of
 * each resource are batch-inserted before the next resource is read.
 */
package com.eldero.android.base.messageCenter.model;

import android.content.Context;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.sql.FlagsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCenterParserJson {
    /**
     * Passed on to MessageCenterData and FlagsData, which each take a Context.
     */
    private Context context = null;

    public MessageCenterParserJson(Context context) {
        this.context = context;
    }

    /**
     * 数据库存入有效数据
     *
     * @param jsonString
     * @param type       1刷新 2 加载更多
     */
    public void parserInfo(String jsonString,int type) {
        // Reused across resources: filled for one resource, inserted, then cleared before the next
        // resource.
        ArrayList<InfoListEntity> infoArray = new ArrayList<InfoListEntity>();
        MessageCenterData data = new MessageCenterData(context);
        FlagsData topFlagData = new FlagsData(context);
        // Any parse or database exception stops the remaining resources; rows inserted or deleted
        // for earlier resources stay as they are.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("resource")) {
                JSONArray jsonArray = jsonObject.getJSONArray("resource");
                // A "resource" key that is missing or null is skipped by the isNull check, and an
                // empty array does nothing.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and parsed again, so it must be a
                        // JSON object.
                        JSONObject resourceObject = new JSONObject(jsonArray.get(i).toString());

                        // On a refresh (type 1), a flag that FlagsData.isSame does not report as
                        // the same clears the whole table before this resource's items are added.
                        // The check runs once per resource, so a clear here also removes items
                        // inserted for earlier resources of the same reply; on load-more (type 2)
                        // nothing is cleared.
                        if (!resourceObject.isNull("flag") && !topFlagData.isSame("1", "7", resourceObject.getString("flag"))
                                && type==1) {
                            data.deleteInfo();
                        }
                        if (!resourceObject.isNull("resourcetitle")) {
                            // resourcetitle is read as text and parsed again, so it may be either
                            // a nested array or a string holding array JSON.
                            JSONArray resourceArray = new JSONArray(resourceObject.getString("resourcetitle"));
                            if (resourceArray != null && resourceArray.length() > 0) {
                                for (int j = 0; j < resourceArray.length(); j++) {
                                    InfoListEntity infoListEntity = new InfoListEntity();
                                    // Each field is copied only when present and not JSON null;
                                    // absent ones keep the entity's defaults.
                                    JSONObject subscribeObject = new JSONObject(resourceArray.get(j).toString());

                                    if (!subscribeObject.isNull("resourceid")) {
                                        infoListEntity.setResourceId(subscribeObject.getString("resourceid"));//id
                                    }
                                    if (!subscribeObject.isNull("resname")) {
                                        infoListEntity.setResName(subscribeObject.getString("resname"));
                                    }
                                    if (!subscribeObject.isNull("titleid")) {
                                        infoListEntity.setInfoId(subscribeObject.getString("titleid"));//id
                                    }
                                    if (!subscribeObject.isNull("titletext")) {
                                        infoListEntity.setInfotitle(subscribeObject.getString("titletext"));//label标题
                                    }
                                    if (!subscribeObject.isNull("titlesubtext")) {
                                        // Removes every space character, so "a b c" becomes "abc";
                                        // other whitespace such as tabs is kept.
                                        infoListEntity.setTitleSubtext(subscribeObject.getString("titlesubtext").replaceAll(" ", ""));//label标题
                                    }
                                    if (!subscribeObject.isNull("time")) {
                                        infoListEntity.setTime(subscribeObject.getString("time"));//label标题时间
                                    }
                                    if (!subscribeObject.isNull("sendtime")) {
                                        infoListEntity.setSendtime(subscribeObject.getString("sendtime"));//数据时间
                                    }
                                    if (!subscribeObject.isNull("source")) {
                                        infoListEntity.setSource(subscribeObject.getString("source"));//label标题来源
                                    }
                                    if (!subscribeObject.isNull("orderid")) {
                                        infoListEntity.setOrderId(subscribeObject.getString("orderid"));//排序id号
                                    }
                                    if (!subscribeObject.isNull("imageurl")) {
                                        infoListEntity.setImageurl(subscribeObject.getString("imageurl"));//图片地址
                                    }
                                    if (!subscribeObject.isNull("url")) {
                                        infoListEntity.setUrl(subscribeObject.getString("url"));// 内容地址
                                    }
                                    if (!subscribeObject.isNull("topid")) {
                                        infoListEntity.setTopId(subscribeObject.getString("topid"));// 中间列表id
                                    }
                                    if (!subscribeObject.isNull("poilocation")) {
                                        infoListEntity.setPoiLocation(subscribeObject.getString("poilocation"));// 位置
                                    }
                                    if (!subscribeObject.isNull("poitype")) {
                                        infoListEntity.setPoitype(subscribeObject.getString("poitype"));
                                    }
                                    if (!subscribeObject.isNull("address")) {
                                        infoListEntity.setAddress(subscribeObject.getString("address"));// 地址
                                    }
                                    if (!subscribeObject.isNull("infotype")) {
                                        infoListEntity.setInfoType(subscribeObject.getString("infotype"));// 内容类型
                                    }
                                    if (!subscribeObject.isNull("listtype")) {
                                        infoListEntity.setListType(subscribeObject.getString("listtype"));// 列表类型
                                    }
                                    if (!subscribeObject.isNull("ztid")) {
                                        infoListEntity.setZtid(subscribeObject.getString("ztid"));// 专题id
                                    }
                                    if (!subscribeObject.isNull("zname")) {
                                        infoListEntity.setZname(subscribeObject.getString("zname"));// 专题名称
                                    }
                                    // The duplicate check looks only at rows already stored, not
                                    // at entries queued in infoArray, so the same titleid twice in
                                    // one batch is queued twice.
                                    if(!data.isExist(infoListEntity.getInfoId())){
                                        infoArray.add(infoListEntity);
                                    }
                                }
                                // One batch insert per resource, which runs even when every item
                                // was skipped and the list is empty.
                                data.insertInfo1(infoArray);
                                infoArray.clear();
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
