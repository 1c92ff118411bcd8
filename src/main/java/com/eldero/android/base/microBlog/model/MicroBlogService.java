/*
 * Runs microblog loading off the calling thread and reports the outcome through the Handler given
 * to the constructor. getMicroBlogList reads one page from the database on a new thread and posts
 * it. The request methods build a url and fetch it with NetRequestOnThread. On success
 * MicroBlogParserJson stores the response and a bare message is posted; on failure a toast may be
 * shown and REQUEST_FAIL is posted. Fresh data therefore reaches the handler only through
 * getMicroBlogList called after the 111 message.
 */
package com.eldero.android.base.microBlog.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;

public class MicroBlogService {

    /**
     * Receives every result: 123 with a list, 111 after a response is saved, and
     * BaseConfig.REQUEST_FAIL on failure.
     */
    private Handler handler;

    /**
     * Serves as the Context for the database and parser objects and for the failure toasts.
     */
    private Activity activity;

    public MicroBlogService(Activity activity, Handler handler) {
        super();
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * 从本地数据库获取微博列表
     *
     * @param resourceid 请求Id
     * @param nowpage    当前页
     */
    public void getMicroBlogList(final String resourceid, final int nowpage) {

        // The read runs on a new thread, and the list reaches the caller only as obj of a message
        // with what 123; the list is empty if resourceid is empty or the read fails.
        new Thread() {
            public void run() {
                MicroBlogDbManager microBlogDbManager = new MicroBlogDbManager(activity);
                ArrayList<MicroBlogEntity> microBlogInfos = new ArrayList<MicroBlogEntity>();
                microBlogInfos = microBlogDbManager.getBlogEntities(resourceid, nowpage);
                Message message = new Message();
                message.what = 123;
                message.obj = microBlogInfos;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 请求新浪微博
     */
    public void requestMicroBlogSina(String resourceid, int nowpage) {
        String url = BaseRequestUrl.getInstance().getMicroBlogSinaUrl(resourceid, nowpage);

        // Type 1 selects the "statuses" parser.
        requestMicroBlog(url, resourceid, 1);
    }

    /**
     * 请求腾讯微博
     */
    public void requestMicroBlogQQ(String resourceid, int nowpage, String times, String reqtime) {
        String url = BaseRequestUrl.getInstance().getMicroBlogQQUrl(resourceid, nowpage, times, reqtime);
        // Type 2 selects the "data"."info" parser; times and reqtime are used only in the url.
        requestMicroBlog(url, resourceid, 2);
    }

    /**
     * 请求微博列表
     *
     * @param url        请求地址调用的接口不一样
     * @param resourceid 请求关键字
     * @param type       获取微博信息的渠道:1--新浪，2--腾讯
     */
    public void requestMicroBlog(String url, final String resourceid, final int type) {
        NetRequestOnThread.getRequestOnThread(url, 111, new NetRequestListener() {

            @Override
            public void onSuccess(Bundle result, int postUrl) {

                // The body is parsed and saved before the 111 message is sent, so a database read
                // started after that message sees the new rows.
                String reString = result.getString(Constant.JSON_BACK);
                MicroBlogParserJson parserJson = new MicroBlogParserJson(
                        activity);
                parserJson.parserMicroBlog(reString, resourceid, type);
                Message message = new Message();
                // This message carries no data; the saved rows must be fetched with
                // getMicroBlogList.
                message.what = 111;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Bundle result, int postUrl) {
                String reString = result.getString(Constant.JSON_BACK);
                // Only these two error codes show a toast; any other failure just sends
                // REQUEST_FAIL.
                if (Constant.BAD_NetWork.equals(reString)) {
                    Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
                } else if (Constant.SERVER_ERROR.equals(reString)) {
                    Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

        });
    }
}
