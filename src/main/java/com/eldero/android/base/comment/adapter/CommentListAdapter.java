/*
 * Binds each comment entity to a recycled row showing name, time, place, like count, body, source
 * client and avatar, and sends like requests. A tap on a row that is not yet liked records that
 * entity and asks PariseService to like its comment id. The reply reaches the adapter's own
 * Handler, which raises the count on that entity and redraws. The list is the caller's object, so
 * changes made there show after notifyDataSetChanged.
 */
package com.eldero.android.base.comment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.base.comment.model.CommentListEntity;
import com.eldero.android.base.praise.PariseService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.ViewHolderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter{

    /**
     * Replaced in the constructor by the caller's list, which is shared by reference.
     */
    private ArrayList<CommentListEntity> list = new ArrayList<CommentListEntity>();
    private Context mContext;
    private PariseService pariseService;
    private Handler handler;
    private int poi;
    private CommentListEntity pariseEntity;
    
    @SuppressLint("HandlerLeak")
    public CommentListAdapter(Context context,ArrayList<CommentListEntity> list) {
        mContext = context;
        this.list = list;
        // Created in the constructor, so like replies are handled on the thread that built the
        // adapter.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == PariseService.PARISE){
                    // pariseEntity is the entity whose like was last requested, held by reference
                    // so later list changes do not move it. The local count goes up by one and
                    // isgood becomes "true", so the row is disabled on rebind.
                    CommentListEntity liked = pariseEntity;
                    pariseEntity = null;
                    if(liked == null || "true".equals(liked.getIsgood())){
                        return;
                    }
                    int goodnum = liked.getGoodNum()+1;
                    liked.setGoodNum(goodnum);
                    liked.setIsgood("true");
                    notifyDataSetChanged();
                }
            }
        };
        pariseService = new PariseService(context,handler);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return list.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // Row ids are just positions, so they do not stay with a comment when the list changes.
        return paramInt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
        //进行显示的数据准备
        final CommentListEntity entity = list.get(position);
        final String  id   = entity.getCommentId();
        String imgUrl = entity.getNameImage();
        String name = entity.getName();
        String time = entity.getInfoTime();
        String area = entity.getAddress();
        int pishenum = entity.getGoodNum();
        String content = entity.getContext();
        String clienttype = entity.getClientType();
        final String isgood = entity.getIsgood();
        // Recycled rows keep their old content, so every field below is set on each bind, blank
        // values included.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
        }
        final ImageView headImg = ViewHolderUtil.get(convertView, R.id.comment_item_head);
        final ImageView headGoneImg = ViewHolderUtil.get(convertView, R.id.head_gone);
        TextView nameTxt = ViewHolderUtil.get(convertView, R.id.comment_item_name);
        TextView timeTxt = ViewHolderUtil.get(convertView, R.id.comment_item_time);
        TextView addressTxt = ViewHolderUtil.get(convertView, R.id.comment_item_address);
        TextView pariseNumTxt = ViewHolderUtil.get(convertView, R.id.comment_item_parisenum);
        LinearLayout pariseLinear = ViewHolderUtil.get(convertView, R.id.comment_item_parise);
        TextView contentTxt = ViewHolderUtil.get(convertView, R.id.comment_item_content);
        TextView clientTypeTxt = ViewHolderUtil.get(convertView, R.id.comment_item_clienttype);
        final ImageView pariseImg = ViewHolderUtil.get(convertView, R.id.comment_item_pariseimg);
        //显示用户名及时间
        if(name!=null&&!"".equals(name)){
            nameTxt.setText(name);
        }else{
            nameTxt.setText("游客");
        }
        timeTxt.setText("");
        // time is parsed as a long for TimeConvertUtil; if parsing or formatting throws, time
        // keeps its raw text and that is shown.
        if(time!=null&&!"".equals(time)){
            try{
                time = TimeConvertUtil.formatDate1(Long.parseLong(time));
            }catch (Exception e) {
                e.printStackTrace();
            }
            timeTxt.setText(time);
        }
        addressTxt.setText(area);
        // A count of 0 shows an empty label instead of "0".
        if(pishenum!=0){
            pariseNumTxt.setText(pishenum+"");
        }else{
            pariseNumTxt.setText("");
        }
        contentTxt.setText(content);
        clientTypeTxt.setText("");
        // Codes "2", "3" and "4" get a source label; any other value, null included, leaves it
        // blank.
        if("2".equals(clienttype)){
            clientTypeTxt.setText("来自ios客户端");
        }else if("3".equals(clienttype)){
            clientTypeTxt.setText("来自android客户端");
        }else if("4".equals(clienttype)){
            clientTypeTxt.setText("来自ipad客户端");
        }
        //根据是否点赞过设置小图标
        if("true".equals(isgood)){
            pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
            pariseLinear.setEnabled(false);
        }else{
            pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support);
            pariseLinear.setEnabled(true);
        }
        //加载用户头像
        ImageLoadUtil.loadNetImage(imgUrl, headGoneImg, new SimpleImageLoadingListener(){

            @Override
            public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
                if(bitmap!=null){
                    headImg.setImageBitmap(bitmap);
                }else{
                    headImg.setImageResource(R.drawable.comment_item_headimage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
                super.onLoadingFailed(imageUri, loadedView, failReason);
                headImg.setImageResource(R.drawable.comment_item_headimage);
            }
            
        });
        //点赞
        pariseLinear.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                poi = position;
                if("true".equals(isgood)){
                    pariseService.showToast("已赞过");
                }else{
                    // Keeps a reference to the tapped entity for the handler; a second tap before
                    // the reply replaces it.
                    pariseEntity = entity;
                    pariseService.requestParise(id, "", 3);
                }
            }
        });
        return convertView;
    }

}
