/*
 * Supplies the message-center screen with data: it reads pages from the local table on a
 * background thread, requests new messages from the server, and reports back through the supplied
 * Handler. requestInfoList builds the request URL from stored flags and a time anchor; a
 * successful reply is parsed and saved by MessageCenterParserJson before the Handler is told.
 */
package com.eldero.android.base.messageCenter.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.sql.FlagsData;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.ArrayList;

public class MessageCenterService implements NetRequestListener {

    /**
     * 资源列表
     */
    public static int INFO_LIST = 111;

    private Activity activity;
    private Handler handler;

    /**
     * Set back to its own request's type by each reply of requestInfoList and read in onSuccess.
     */
    private int type;// 1是刷新，2是加载更多

    public MessageCenterService(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    //	修改已读状态
    public boolean isRead(String resourceid) {
        MessageCenterData data = new MessageCenterData(activity);
        return data.isRead(resourceid);
    }

    /**
     * 查询本地消息列表
     *
     * @param nowpage 分页页码
     */
    public void getInfoList(final int nowpage) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<InfoListEntity> infoArray = new ArrayList<InfoListEntity>();
                MessageCenterData data = new MessageCenterData(activity);
                // Runs the database query off the calling thread; the resulting list goes to the
                // Handler as obj with what 123.
                infoArray = data.queryInfo(nowpage);

                Message message = new Message();
                message.what = 123;
                message.obj = infoArray;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * @param lastTime 上次请求的时间
     * @param type     1刷新 2 加载更多
     */
    public void requestInfoList(String lastTime, final int type) {
        FlagsData flagData = new FlagsData(activity);
        String flags = flagData.queryFlags("1", "7");

        MessageCenterData data = new MessageCenterData(activity);
        String time = lastTime;
        // Only a refresh with an empty lastTime falls back to the newest stored sendtime, which
        // maxTime gives as "" when the table is empty; a load-more always uses lastTime as given.
        if (type == 1) {//刷新
            if ("".equals(lastTime))
                time = data.maxTime();
        }
        String url = BaseRequestUrl.getInstance().getMessageUrl(time, flags, type);
        System.out.println("--消息中心--url-----" + url);
        // Wraps the callbacks so each reply carries its own type into onSuccess, while failures go
        // straight to onFail.
        NetRequestOnThread.getRequestOnThread(url, INFO_LIST, new NetRequestListener() {
            @Override
            public void onSuccess(Bundle bundle, int requestCode) {
                MessageCenterService.this.type = type;
                MessageCenterService.this.onSuccess(bundle, requestCode);
            }
            @Override
            public void onFail(Bundle bundle, int requestCode) {
                MessageCenterService.this.onFail(bundle, requestCode);
            }
        });
    }

    /**
     * 数据返回
     */
    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        String result = bundle.getString(Constant.JSON_BACK);

        MessageCenterParserJson parserJson = new MessageCenterParserJson(activity);
        Message message = new Message();
        // For any other request code nothing is parsed and the message keeps what 0.
        if (requestCode == INFO_LIST) {
            // Parsing writes to the database on the thread running this callback, before the
            // Handler is told.
            parserJson.parserInfo(result, type);
            message.what = INFO_LIST;
        }
        handler.sendMessage(message);
    }

    /**
     * 数据请求失败
     */
    @Override
    public void onFail(Bundle bundle, int requestCode) {

        String result = bundle.getString(Constant.JSON_BACK);
        // Only the two known failure texts show a toast; every failure still sends REQUEST_FAIL to
        // the Handler.
        if (Constant.BAD_NetWork.equals(result)) {//链接超时
            MyToast.getInstance().showToast(
                    activity.getString(R.string.bad_net), activity);
        } else if (Constant.SERVER_ERROR.equals(result)) {//服务器返回数据错误
            MyToast.getInstance().showToast(
                    activity.getString(R.string.server_error), activity);
        }
        Message msg = new Message();
        msg.what = BaseConfig.REQUEST_FAIL;
        handler.sendMessage(msg);
    }
}
