/*
 * Gives the screens one entry point to the saved-items store, creating a new CollectionData on
 * each call. getInfoList reads a page on a new thread and posts it to the handler with code 123.
 * Insert, delete and the existence check run on the caller's thread and return directly.
 */
package com.eldero.android.base.collection.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.infolist.model.InfoListEntity;

import java.util.ArrayList;

/**
 * 收藏业务处理
 */
public class CollectionService {
    /**
     * Used only as the Context for CollectionData.
     */
    private Activity activity;
    private Handler handler;

    public CollectionService(Activity activity,Handler handler) {
        this.activity = activity;
        this.handler=handler;
    }


    /**
     * 显示收藏列表
     *
     * @param nowpage
     */
    public void getInfoList(final int nowpage) {
        final int nowpage1 = nowpage;
        // Each call starts its own thread, so overlapping requests can deliver their pages in any
        // order.
        new Thread() {
            @Override
            public void run() {
                ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
                CollectionData xxCollectionData = new CollectionData(activity);
                arrayList = xxCollectionData.queryInfo(nowpage1);
                // Code 123 is the success code the list screen's handler checks; this path always
                // sends it, even when the page is empty.
                Message message = new Message();
                message.what = 123;
                message.obj = arrayList;
                handler.sendMessage(message);
            }
        }.start();
    }


    /**
     * 添加收藏
     *
     * @param infoListentity
     * @return 是否添加成功
     */
    public boolean insertCollection(InfoListEntity infoListentity) {

        boolean result;
        CollectionData collectionData = new CollectionData(activity);
        // Stamps the current time in milliseconds as text before the insert; queryInfo sorts on
        // this value, so the newest save is listed first.
        infoListentity.setCollectionTime(System.currentTimeMillis() + "");
        result = collectionData.insertInfo(infoListentity);

        return result;
    }


    /**
     * 删除收藏
     *
     * @param infoId
     */
    public void deleteCollection(String infoId) {
        // Removes every saved row with this id; any error is swallowed inside CollectionData.
        new CollectionData(activity).deleteCollection(infoId);
    }

    /**
     * 是否为收藏信息
     *
     * @param infoId
     * @return 是否已收藏
     */
    public boolean isCollection(String infoId) {
        boolean flag = new CollectionData(activity).isExist(infoId);
        return flag;
    }



}
