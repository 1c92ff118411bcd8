/*
 * Shows a list of ClassifyEntity rows, each with a title, an icon loaded from the network and a
 * button that subscribes to or unsubscribes from that row. A click sends the request through
 * SubscribeService, which replies to the handler field. On a success reply the handler adds or
 * deletes the local record through SubscribeDao, flips the entity's subscribed flag, redraws the
 * list and sets SubscribeMyListActivity.isNeedRefresh. The fields requesting, type and
 * subscribeInfoEntity carry the state from the click to the reply.
 */
package com.eldero.android.base.subscribe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.base.subscribe.model.SubscribeDao;
import com.eldero.android.base.subscribe.model.SubscribeService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.ViewHolderUtil;
import com.eldero.view.MyToast;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * The click listener stores the chosen row and action in fields, and the handler reads them when
 * the reply arrives; further clicks are ignored until that reply arrives.
 */
@SuppressLint("HandlerLeak")
public class SubscribeListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<ClassifyEntity> list = new ArrayList<ClassifyEntity>();
	private ClassifyEntity subscribeInfoEntity = new ClassifyEntity();
	/**
	 * Holds 1 for subscribe or 2 for unsubscribe. The click sets it and the handler reads it to
	 * choose between inserting and deleting the local record.
	 */
	private int type = 1;//订阅
	private boolean requesting = false;
	private SubscribeService subscribeService;
	private String loginid;
	public  SubscribeListAdapter(Context context,ArrayList<ClassifyEntity> list,String loginid){
		this.context=context;
		this.list=list;
		this.loginid = loginid;
		// handler is a field initializer, and those run before the constructor body, so it is
		// already non-null when it is passed to the service here.
		subscribeService = new SubscribeService(context, handler);
	}
	/**数据更新时
	 * @param list
	 */
	public void notifyChanged(ArrayList<ClassifyEntity>list){
		// Keeps the caller's list reference rather than a copy, so getView reads whatever that
		// list holds from now on.
		this.list=list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ClassifyEntity entity = list.get(position);
		// Inflates only when there is no recycled view; ViewHolderUtil then finds the child views
		// on either one.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_infolist_item, null);
		}
		TextView subscribeTitle = ViewHolderUtil.get(convertView, R.id.subscribe_title); //主题
		ImageView subscribeAdd = ViewHolderUtil.get(convertView, R.id.subscribe_add);//+
		ImageView subscribeIcon = ViewHolderUtil.get(convertView, R.id.subscribe_icon);//图标
		
		subscribeTitle.setText(entity.getResourceName());
		ImageLoadUtil.loadNetImage(entity.getCateimgUrl(), subscribeIcon, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A null bitmap leaves the ImageView as it was.
				if(loadedImage!=null){
					((ImageView)view).setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		// The button background follows the current flag. After the handler flips the flag and
		// calls notifyDataSetChanged, this redraw swaps the image.
		if(entity.isSubscribed()){
			subscribeAdd.setBackgroundResource(R.drawable.subscribe_cancel);
		}else{
			subscribeAdd.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
		}
		
		//点击按钮进行订阅或取消订阅
		subscribeAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(requesting){
					return;
				}
				requesting = true;
				// The handler changes this same object, so its new flag shows up in the list on
				// the next redraw.
				subscribeInfoEntity = entity;
				// Already subscribed sends type 2 to cancel; otherwise type 1 sends a subscribe.
				if(entity.isSubscribed()){
					type = 2;//取消订阅
					subscribeService.requestMyaddcates(entity.getResourceId(), loginid, type);
				}else{
					type = 1;
					subscribeService.requestMyaddcates(entity.getResourceId(), loginid, type);
				}
				
			}
		});
		
		return convertView;
	}
	
	public Handler handler = new Handler(){
		@SuppressWarnings("static-access")
		public void handleMessage(Message msg) {
			// Every reply, REQUEST_FAIL included, ends the pending request.
			requesting = false;
			if(msg.what == subscribeService.MY_ADDORCANCLE_CATES){//添加或取消订阅
				Bundle bundle = (Bundle) msg.obj;
				// Success is judged only by the bundle's "result" string. Any other reply shows
				// its "message", but only when that message is non-empty.
				if ("success".equals(bundle.getString("result"))) {
					SubscribeDao subscribeDao = new SubscribeDao(context);
					if(type == 1){
						// The current time in milliseconds becomes oprtime, which queryMySubInfo
						// uses to put the newest subscriptions first.
						long times = System.currentTimeMillis();
						subscribeDao.insertMySubList(subscribeInfoEntity.getResourceId(), String.valueOf(times), loginid);	
						subscribeInfoEntity.setSubscribed(true);
						MyToast.getInstance().showToast("订阅成功", context);
					}else if(type == 2){
						subscribeDao.deleteMyCatesList(subscribeInfoEntity.getResourceId(), loginid);
						subscribeInfoEntity.setSubscribed(false);
						MyToast.getInstance().showToast("取消订阅成功", context);
					}
					notifyDataSetChanged();
					// Static flag read by the my-subscriptions screen, so it knows to reload its
					// list.
					SubscribeMyListActivity.isNeedRefresh = true;
				}else{
					String mess = bundle.getString("message");
					if (mess != null
							&& !"".equals(mess)) {
						MyToast.getInstance().showToast(mess, context);
					}
				}
			}
		}
	};
}
