/*
 * Parses a card feed response and stores its new tags and info items through CardInfoDao. It reads
 * the resource id and name first. If the response's flag differs from the stored one for a type 1
 * request, it deletes that resource's stored tags, info items and cached article files. Each
 * element of the "tag" array becomes a CardTagEntity, and each element of that tag's
 * "resourcetitle" array becomes an InfoListEntity that copies the resource and tag fields. Entries
 * already stored are skipped, and both lists are inserted together only after every tag has been
 * read.
 */
package com.eldero.android.base.cardInfolist.model;

import android.content.Context;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.sql.FlagsData;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析卡片信息流
 */
public class CardInfoParserJson{

    /**
     * Held only to build a fresh DAO and FlagsData on each parse call.
     */
    private Context context;

    public CardInfoParserJson(Context context){
        this.context = context;
    }

    /**
     * 解析卡片信息
     * @param backFrom
     */
    public  void parserCardInfo(String backFrom, int requestType) {
        CardInfoDao cardInfoService = new  CardInfoDao(context);
        FlagsData flagsData = new FlagsData(context);

        ArrayList<CardTagEntity> tagList = new ArrayList<CardTagEntity>();
        ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();

        try {
            JSONObject allObj = new JSONObject(backFrom);

            // A missing or null resourceid falls back to an empty string, which is still copied
            // onto every tag and item and used in the DAO lookups.
            String resourceid = "";
            if(!allObj.isNull("resourceid")){
                resourceid = allObj.getString("resourceid");
            }

            String resName = "";
            if(!allObj.isNull("resname")){
                resName = allObj.getString("resname");
            }

            // Cleanup needs all three: a flag present in the response, isSame returning false for
            // this resource, and requestType 1; any other request type keeps existing rows even
            // when the flag changed.
            if(!allObj.isNull("flag") && !flagsData.isSame(resourceid,"10",allObj.getString("flag")) && requestType == 1){
                //若返回值的时间戳和数据库中的不一致，说明信息流内容有更新，进行以下操作
                cardInfoService.deleteCardTag(resourceid);
                cardInfoService.deleteCardInfo(resourceid);
                //删除已下载的缓存文件
                FileUtil t = new FileUtil();
                // Cached files live under SYSTEM_ARTICLEPATH + "/content/resId" + resourceid, so
                // resourceid "7" removes ".../content/resId7".
                t.delFile( Constant.SYSTEM_ARTICLEPATH+"/content/resId"+resourceid);
            }

            // Without a "tag" array nothing is inserted at all, even if the rows were just deleted
            // above.
            if(!allObj.isNull("tag")){
                JSONArray tagArray = allObj.getJSONArray("tag");
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject tagObj = tagArray.getJSONObject(i);
                    CardTagEntity cardTagEntity = new CardTagEntity();
                    cardTagEntity.setResourceid(resourceid);
                    cardTagEntity.setResname(resName);
                    if(!tagObj.isNull("tagid")){
                        cardTagEntity.setTagid(tagObj.getString("tagid"));
                    }
                    if(!tagObj.isNull("tagname")){
                        cardTagEntity.setTagname(tagObj.getString("tagname"));
                    }
                    if(!tagObj.isNull("time")){
                        cardTagEntity.setTime(tagObj.getString("time"));
                    }
                    if(!tagObj.isNull("orderid")){
                        cardTagEntity.setOrderid(tagObj.getString("orderid"));
                    }
                    //记录不存在才装入信息流集合
                    if(!cardInfoService.isExistTag(cardTagEntity.getTagid(),resourceid)){
                        tagList.add(cardTagEntity);
                    }

                    if(!tagObj.isNull("resourcetitle")){
                        // The array is read as a string and parsed again, so the value may be
                        // either a JSON array or a string holding array text.
                        JSONArray infoListArray = new JSONArray(tagObj.getString("resourcetitle"));
                        if (infoListArray != null && infoListArray.length()>0) {
                            for (int j = 0; j < infoListArray.length(); j++) {
                                // Each element is turned into text and parsed as an object; an
                                // element that is not an object throws and ends the whole parse
                                // before anything is inserted.
                                JSONObject infoObj = new JSONObject(infoListArray.get(j).toString());
                                InfoListEntity infoListEntity = new InfoListEntity();
                                infoListEntity.setResourceId(resourceid);
                                infoListEntity.setResName(resName);
                                // Items take tagid and tagname from the tag entity, which stay
                                // null when the tag object lacks those keys.
                                infoListEntity.setTagid(cardTagEntity.getTagid());
                                infoListEntity.setTagname(cardTagEntity.getTagname());
                                if(!infoObj.isNull("titleid")){
                                    infoListEntity.setInfoId(infoObj.getString("titleid"));
                                }
                                if(!infoObj.isNull("titletext")){
                                    infoListEntity.setInfotitle(infoObj.getString("titletext"));
                                }
                                if(!infoObj.isNull("titlesubtext")){
                                    // Removes every ASCII space, so "a b c" is stored as "abc";
                                    // other whitespace stays.
                                    infoListEntity.setTitleSubtext(infoObj.getString("titlesubtext").replaceAll(" ", ""));
                                }
                                if(!infoObj.isNull("time")){
                                    infoListEntity.setTime(infoObj.getString("time"));
                                }
                                if(!infoObj.isNull("source")){
                                    infoListEntity.setSource(infoObj.getString("source"));
                                }
                                if(!infoObj.isNull("orderid")){
                                    infoListEntity.setOrderId(infoObj.getString("orderid"));
                                }
                                if(!infoObj.isNull("imageurl")){
                                    infoListEntity.setImageurl(infoObj.getString("imageurl"));
                                }
                                if(!infoObj.isNull("url")){
                                    infoListEntity.setUrl(infoObj.getString("url"));
                                }
                                if(!infoObj.isNull("topid")){
                                    infoListEntity.setTopId(infoObj.getString("topid"));
                                }
                                if(!infoObj.isNull("poilocation")){
                                    infoListEntity.setPoiLocation(infoObj.getString("poilocation"));
                                }
                                if(!infoObj.isNull("poitype")){
                                    infoListEntity.setPoitype(infoObj.getString("poitype"));
                                }
                                if(!infoObj.isNull("address")){
                                    infoListEntity.setAddress(infoObj.getString("address"));
                                }
                                if(!infoObj.isNull("infotype")){
                                    infoListEntity.setInfoType(infoObj.getString("infotype"));
                                }
                                if(!infoObj.isNull("listtype")){
                                    infoListEntity.setListType(infoObj.getString("listtype"));
                                }
                                if(!infoObj.isNull("ztid")){
                                    infoListEntity.setZtid(infoObj.getString("ztid"));
                                }
                                if(!infoObj.isNull("zname")){
                                    infoListEntity.setZname(infoObj.getString("zname"));
                                }
                                if(!infoObj.isNull("commentnum")){
                                    // Read as an int, so a value that cannot be converted to a
                                    // number throws and ends the parse with nothing inserted.
                                    infoListEntity.setCommentnum(infoObj.getInt("commentnum"));
                                }
                                //信息不存在才装入集合
                                if(!cardInfoService.isExistInfo(infoListEntity.getInfoId())){
                                    infoList.add(infoListEntity);
                                }

                            }
                        }
                    }
                }
                //插入数据库
                cardInfoService.insertCardtag(tagList);
                cardInfoService.insertCardinfo(infoList);
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no sign whether parsing or storing
            // succeeded.
            e.printStackTrace();
        }
    }

}
