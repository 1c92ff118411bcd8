/*
 * Lists the user's orders with pull-to-refresh and automatic paging, using two flags to decide
 * what a reply from the shop service means. The first load, a refresh and the reload after a
 * deletion all ask with an empty time, while paging passes the time of the last order held.
 * handler treats a reply with neither flag set as the first load, a reply with refresh set as a
 * replacement and a reply with more set as a page to append. The adapter gets handler2, so a
 * deletion result from a row arrives there and triggers a refresh.
 */
package com.eldero.android.base.shop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.shop.adapter.ShopOrderListAdapter;
import com.eldero.android.base.shop.model.ShopOrderEntity;
import com.eldero.android.base.shop.model.ShopService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

/***
 * 订单显示页面
 *
 */
public class ShopOrderList extends BaseActivity {
	private Button back;
	public RelativeLayout relativeback;
	public ProgressBar progress;
	private SharedPreferences sharedPreferences;
	private String userid,result,message;//userid：用户名；result，message是发出删除订单返回的参数
	private ShopService shopService;
	public Handler handler,handler2;//handler：接收订单列表，handler2：接收删除订单结果
	public SingleLayoutListView list;//显示订单的列表
	private ShopOrderListAdapter shopOrderListAdapter;
	/**
	 * Only one of the two is acted on per reply; refresh wins when both are set, because handler
	 * checks it first.
	 */
	private boolean refresh=false,more=false;//下拉刷新、更多标识
	private ArrayList<ShopOrderEntity> orderlist=new ArrayList<ShopOrderEntity>(),morelist=new ArrayList<ShopOrderEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoporderlist);
		findViewById();
		initView();
	}
	/**
	 * 获取布局控件、shared标识
	 */
	private void findViewById() {
		sharedPreferences = getSharedPreferences("hongze", MODE_PRIVATE);
		userid = sharedPreferences.getString("openId", "");
		back = (Button)findViewById(R.id.back);
		list = (SingleLayoutListView)findViewById(R.id.list);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(true);
		list.setDoRefreshOnUIChanged(false);
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refresh=true;
				shopService.getorderlist(handler, userid, "");
			}
		});
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// A pending refresh reply will replace the list, so no page is asked for.
				if(refresh){
					// Telling the list the load is done clears its loading footer even though
					// nothing was fetched.
					list.onLoadMoreComplete();
					return;
				}
				more=true;
				if(orderlist.size()>0){
					// With three orders loaded, for example, the third order's time is sent, and
					// the orders in the reply are added after it.
					String time=orderlist.get(orderlist.size()-1).getTime();
					shopService.getorderlist(handler, userid, time);
				}else{
					// With no orders there is nothing to page after, so the flag is dropped at
					// once.
					more=false;
					list.onLoadMoreComplete();
				}
			}
		});
		
		
	}
	/**
	 * 向服务发送请求，设置返回监听，将数据实现然后放入列表实现
	 */
	private void initView() {
		shopService = new ShopService(this);
		handler2=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle=msg.getData();
				result=bundle.getString("result");
				message=bundle.getString("message");
				if("success".equals(result)){
					// Setting refresh makes the coming reply replace the whole list instead of
					// being taken as a first load or as a page.
					refresh=true;
					Toast.makeText(ShopOrderList.this, "删除订单成功", 0).show();
					shopService.getorderlist(handler, userid, "");
				}else{
					Toast.makeText(ShopOrderList.this, message, 0).show();
				}
				
			}
		};
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Every reply hides the loading overlay, including one that ends a refresh or a
				// page.
				relativeback.setVisibility(RelativeLayout.GONE);
				progress.setVisibility(ProgressBar.GONE);
				if(!refresh&&!more){
					orderlist = (ArrayList<ShopOrderEntity>) msg.obj;
					shopOrderListAdapter=new ShopOrderListAdapter(orderlist, ShopOrderList.this,handler2);
					list.setAdapter(shopOrderListAdapter);
				}else if(refresh){
					list.onRefreshComplete();
					orderlist = (ArrayList<ShopOrderEntity>) msg.obj;
					shopOrderListAdapter=new ShopOrderListAdapter(orderlist, ShopOrderList.this,handler2);
					list.setAdapter(shopOrderListAdapter);
					refresh=false;
					more=false;
				}else if(more){
					list.onLoadMoreComplete();
					morelist = (ArrayList<ShopOrderEntity>) msg.obj;
					// An empty page leaves the list untouched, and the flag is still cleared so
					// that later pages can run.
					if(morelist.size()>0){
						orderlist.addAll(morelist);
						shopOrderListAdapter.notifyDataSetChanged();
					}
					more=false;
				}
			};
		};
		shopService.getorderlist(handler,userid,"");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
