/*
 * Loads card feed data for a resource and reports to the caller's Handler. requestCard fetches the
 * feed; on success the response is parsed and stored by CardInfoParserJson, then a CARD_INFO
 * message is sent. On failure a network or server toast is shown and a REQUEST_FAIL message is
 * sent. getCardTag reads stored tags and items on a new thread, turns each tag into a header entry
 * followed by detail entries, and posts that list with what 123, so the handler must tell the
 * message kinds apart by what.
 */
package com.eldero.android.base.cardInfolist.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.ArrayList;

/**
 * 信息流页面请求
 */
public class CardInfoService implements NetRequestListener {

    private Context context;
    private Handler handler;
    /**
     * Request type of the latest successful request, set in the success callback just before
     * parsing; with overlapping requests, whichever succeeds last sets it.
     */
    private int type;
    /**
     * Used both as the request flag given to NetRequestOnThread and as the what of the success
     * message.
     */
    public static int CARD_INFO = 111;

    public CardInfoService(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 卡片信息 - 业务交给子线程，拼装数据集合，最终将集合通过Handler发送给主线程处理逻辑
     */
    public void getCardTag(final String resourceid, final int nowpage){
        // Database reads run off the calling thread; the result reaches the caller only through
        // the handler.
        new Thread() {
            public void run() {
                ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();

                ArrayList<CardEntity> outList = new ArrayList<CardEntity>();

                CardInfoDao service = new CardInfoDao(context);
                // nowpage is passed to the tag query to select which page of tags is read.
                ArrayList<CardTagEntity> tagList = service.queryCardTag(resourceid,nowpage);
                for (int i = 0; i < tagList.size(); i++) {
                    infoList = new ArrayList<InfoListEntity>();
                    //根据对应的tagid查询卡片下的信息
                    infoList = service.queryCardInfo(tagList.get(i).getTagid(),resourceid);
                    //填充最终展现的数据集合
                    ArrayList<CardEntity> temList = initList(tagList.get(i),infoList);
                    outList.addAll(temList);
                }
                Message msg = new Message();
                // 123 marks the stored-data result, separate from CARD_INFO and REQUEST_FAIL.
                msg.what = 123;
                msg.obj = outList;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 卡片数据分组，用于后续单张卡片的展示
     * @param tag
     * @param list
     * @return
     */
    private ArrayList<CardEntity> initList(CardTagEntity tag,ArrayList<InfoListEntity> list){

        // Splits a tag's items into header titles and detail entries: 1 to 4 items put the first
        // in the header, 5 put the first two, 6 or more put the first three. For example, 7 items
        // give 3 header titles and 4 type-2 entries, 5 entries in all. An empty list yields only a
        // header with no titles.
        ArrayList<CardEntity> cardList = new ArrayList<CardEntity>();
        ArrayList<InfoListEntity> titleList = new ArrayList<InfoListEntity>();

        if(list.size()>0 && list.size() <= 4){  //信息列表为1到4条时
            for(int i=0;i<list.size();i++){
                CardEntity entity = new CardEntity();
                entity.setCardTagEntity(tag);
                if(i == 0){
                    titleList.add(list.get(0));
                }else{
                    entity.setCardInfoEntity(list.get(i));
                    entity.setInfotype(2);
                    cardList.add(entity);
                }
            }
        }else if(list.size()==5){ //信息列表为5条时
            for(int i=0;i<list.size();i++){
                CardEntity entity = new CardEntity();
                entity.setCardTagEntity(tag);
                if(i<=1){
                    titleList.add(list.get(i));
                }else{
                    entity.setCardInfoEntity(list.get(i));
                    entity.setInfotype(2);
                    cardList.add(entity);
                }
            }
        }else if(list.size()>=6){//信息列表大于等于6条时
            for(int i=0;i<list.size();i++){
                CardEntity entity = new CardEntity();
                entity.setCardTagEntity(tag);
                if(i<=2){
                    titleList.add(list.get(i));
                }else{
                    entity.setCardInfoEntity(list.get(i));
                    entity.setInfotype(2);
                    cardList.add(entity);
                }
            }
        }
        //将标题信息放在集合第一个
        CardEntity firstEntity = new CardEntity();
        firstEntity.setCardTagEntity(tag);
        firstEntity.setInfotype(1);
        firstEntity.setInfolist(titleList);
        // The header is added at index 0 after the loops so it comes before all of its detail
        // entries.
        cardList.add(0, firstEntity);

        return cardList;
    }

    //服务器请求
    public void requestCard(String resourceid,String lastTime,final int type){
        NetRequestOnThread.getRequestOnThread(BaseRequestUrl.getInstance().getCardInfo(resourceid, lastTime,type), CARD_INFO, new NetRequestListener() {
            @Override
            public void onSuccess(Bundle bundle, int flag) {
                // The type is stored before delegating because onSuccess passes it to the parser
                // as requestType.
                CardInfoService.this.type = type;
                CardInfoService.this.onSuccess(bundle, flag);
            }
            @Override
            public void onFail(Bundle bundle, int flag) {
                CardInfoService.this.onFail(bundle, flag);
            }
        });
    }


    @Override
    public void onSuccess(Bundle bundle, int flag) {
        String backFrom = bundle.getString(Constant.JSON_BACK);
        CardInfoParserJson cardParser = new CardInfoParserJson(context);
        Message msg = new Message();
        // Any other flag still sends an empty message whose what is 0.
        if (flag == CARD_INFO) {
            cardParser.parserCardInfo(backFrom,type);
            msg.what = CARD_INFO;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onFail(Bundle bundle, int flag) {
        String backFrom = bundle.getString(Constant.JSON_BACK);
        // Failure strings other than these two show no toast, but REQUEST_FAIL is still sent.
        if (Constant.BAD_NetWork.equals(backFrom)) {
            MyToast.getInstance().showToast(context.getString(R.string.bad_net),context);
        } else if (Constant.SERVER_ERROR.equals(backFrom)) {
            MyToast.getInstance().showToast(context.getString(R.string.server_error),context);
        }
        //发送空消息
        Message msg = new Message();
        msg.what = BaseConfig.REQUEST_FAIL;
        handler.sendMessage(msg);
    }

}
