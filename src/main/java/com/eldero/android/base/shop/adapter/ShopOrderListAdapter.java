/*
 * Lists the user's shop orders, with each row showing title, summary, total, quantity, state and a
 * picture loaded from the network. Rows whose state is the unpaid string get pay and cancel
 * buttons, and all other rows hide those buttons and show the state text instead. Pay hands the
 * row's fields to Payment.pay. Cancel, after a confirmation dialog, asks ShopService to delete the
 * order and passes the caller's Handler, so the owning screen receives the reply. The user id is
 * read once, at construction, from the openId preference.
 */
package com.eldero.android.base.shop.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.shop.model.ShopOrderEntity;
import com.eldero.android.base.shop.model.ShopService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopOrderListAdapter extends BaseAdapter{
	private Activity activity;
	private Handler handler;
	private String ordernumber,userid;
	private ArrayList<ShopOrderEntity> orderlist;
	private ShopService shopService;
	private SharedPreferences sharedPreferences;

	/**
	 * The list is kept by reference, so changes the caller makes to it show up once the adapter is
	 * refreshed.
	 */
	public ShopOrderListAdapter(ArrayList<ShopOrderEntity> orderlist, Activity activity, Handler handler) {
		this.activity = activity;
		this.orderlist = orderlist;
		this.handler = handler;
		shopService = new ShopService(activity);
		sharedPreferences = activity.getSharedPreferences("hongze",0);
		// userid is read only here, so a change to openId after construction is not seen by later
		// cancel requests.
		userid = sharedPreferences.getString("openId", "");

	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, not an order id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row and its ViewHolder are reused when one is offered; inflation happens only
		// when convertView is null.
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.shop_orderlist_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtext = (TextView) convertView.findViewById(R.id.subtext);
			holder.img = (ImageView) convertView.findViewById(R.id.shop_img);
			holder.allprices = (TextView) convertView.findViewById(R.id.allprices);
			holder.numbers = (TextView) convertView.findViewById(R.id.numbers);
			holder.t_state = (TextView) convertView.findViewById(R.id.t_state);
			holder.pay = (Button) convertView.findViewById(R.id.pay);
			holder.cancel = (Button) convertView.findViewById(R.id.cancel);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(orderlist.get(position).getTitle());
		holder.subtext.setText(orderlist.get(position).getSubtext());
		holder.allprices.setText(orderlist.get(position).getAllprice());
		holder.numbers.setText(orderlist.get(position).getNumber());
		// Visibility and listeners are set on every bind because rows are recycled; a row reused
		// for a paid order must hide the buttons again, which the else branch does.
		if("未付款".equals(orderlist.get(position).getState())){
			holder.t_state.setVisibility(View.INVISIBLE);
			holder.pay.setVisibility(View.VISIBLE);
			holder.cancel.setVisibility(View.VISIBLE);
			// position is final and captured, so each listener reads the order at its own row
			// index at click time.
			holder.pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("biaoti", orderlist.get(position).getTitle());
					data.put("zhaiyao", orderlist.get(position).getSubtext());
					data.put("jiage", orderlist.get(position).getAllprice());
					data.put("bianhao", orderlist.get(position).getOrdernumber());
					com.eldero.stub.pay.Payment.pay(activity, data);
				}
			});
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("是否确认取消订单？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The order number is taken when the user confirms, and the timestamp
							// is in seconds since the epoch; the service reply goes to the handler
							// given at construction.
							ordernumber = orderlist.get(position).getOrdernumber();
							String timestamp= Long.valueOf(System.currentTimeMillis()/1000).toString();
							shopService.getdeleteorder(handler, userid, ordernumber, timestamp);
						}
					}).show();
				}
			});
		}else{
			holder.t_state.setVisibility(View.VISIBLE);
			holder.t_state.setText(orderlist.get(position).getState());
			holder.pay.setVisibility(View.INVISIBLE);
			holder.cancel.setVisibility(View.INVISIBLE);
		}
		String url = orderlist.get(position).getPicture();
		String path = Constant.SYSTEM_INFOPICPATH+"/shop"+orderlist.get(position).getId();
		loadImage(holder.img, url, path);
		return convertView;
	}
	private class ViewHolder{
		private TextView title,subtext,allprices,numbers,t_state;
		private ImageView img;
		private Button pay,cancel;
	}
	/**
	 * Fetches url through ImageLoadUtil and sets the bitmap on the view handed back to the
	 * listener once loading completes.
	 */
	private void loadImage(ImageView imageview,String url,String path){
		ImageLoadUtil.loadNetImage(url, imageview, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				((ImageView) view).setImageBitmap(loadedImage);
			}
		});
	}
}
