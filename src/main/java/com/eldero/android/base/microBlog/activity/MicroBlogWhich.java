/*
 * Lists micro-blog posts for one resource in a pull-to-refresh list and opens MicroBlogContent on
 * the tapped post. onCreateView inflates and configures the list. onActivityCreated then runs
 * initView, which reads the arguments and creates the handler, service and adapter, and finally
 * showfirstView starts the first load. Answers from MicroBlogService come back through the
 * handler: code 111 closes the spinner and asks getMicroBlogList for page nowpage, code 123
 * carries the entries to show, and any other code marks a failure. The flags isRefresh and
 * isMorefresh tell the handler and showView whether a result replaces the list or extends it.
 */
package com.eldero.android.base.microBlog.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.microBlog.adapter.MicroBlogAdapter;
import com.eldero.android.base.microBlog.model.MicroBlogEntity;
import com.eldero.android.base.microBlog.model.MicroBlogService;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

/**
 * 查看微博列表的页面
 *
 */
public class MicroBlogWhich extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,SingleLayoutListView.OnLoadMoreListener,SingleLayoutListView.OnRefreshListener {

	private SingleLayoutListView andLoadMoreListView;
	private MicroBlogAdapter microBlogAdapter;
	private MicroBlogService microBlogService;
	private Handler handler;

	private ArrayList<MicroBlogEntity> blogEntities=new ArrayList<MicroBlogEntity>();
	private ArrayList<MicroBlogEntity> refreshBlogEntities=new ArrayList<MicroBlogEntity>();

	public Button back;
	//设置按钮
	public Button settingBtn;

	private String resourceid="";
	private String title;
	private boolean isShowTop=true;
	//1:侧滑 2:关闭该页面
	private int backType=1;

	public RelativeLayout top_rl;
	public TextView top_text;

	/**
	 * Value 1 selects page-number requests through requestDataSina, and any other value uses the
	 * time-and-id paging in requestDataQQ.
	 */
	private int type=1;

	private int nowpage=1;
	/**
	 * pageflag, pagetime and lastid are used only by requestDataQQ.
	 */
	private int pageflag=0;
	private String pagetime="";
	private String lastid = "";

	private View root;

	/**
	 * Starts as a refresh so the first result replaces the list instead of being appended to it.
	 */
	private boolean isRefresh=true;
	private boolean isMorefresh = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.microblog_home_fragment,null);
		back = (Button)root.findViewById(R.id.top_back_btn);
		settingBtn=(Button)root.findViewById(R.id.top_setting_btn);
		top_rl = (RelativeLayout)root.findViewById(R.id.top_rl);
		top_text = (TextView)root.findViewById(R.id.top_title_txt);
		andLoadMoreListView = (SingleLayoutListView)root.findViewById(R.id.micro_listview);
		andLoadMoreListView.setCanLoadMore(true);
		andLoadMoreListView.setAutoLoadMore(true);
		andLoadMoreListView.setCanRefresh(true);
		andLoadMoreListView.setMoveToFirstItemAfterRefresh(true);
		andLoadMoreListView.setDoRefreshOnUIChanged(false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();

		showfirstView();
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		prepareParams();

		handler = new Handler(){
			public void handleMessage(Message msg) {
				// On 111 the spinner for the current mode is closed, and then getMicroBlogList is
				// called with the current nowpage.
				if(msg.what == 111){
					andLoadMoreListView.setLoadFailed(false);
					if(isRefresh){
						andLoadMoreListView.onRefreshComplete();
					}else{
						if(isMorefresh){
							andLoadMoreListView.onLoadMoreComplete();
						}
					}
					microBlogService.getMicroBlogList(resourceid, nowpage);
				}else if(msg.what==123){
					// Kept as the newest batch, which showView merges into blogEntities.
					refreshBlogEntities = (ArrayList<MicroBlogEntity>) msg.obj;
					showView();
				}else{
					andLoadMoreListView.setLoadFailed(true);
					if(isRefresh){
						andLoadMoreListView.onRefreshComplete();
					}else{
						if(isMorefresh){
							// A failed load-more undoes the nowpage++ from onLoadMore, so the next
							// attempt asks for the same page.
							nowpage--;
							andLoadMoreListView.onLoadMoreComplete();
						}
					}
				}
			};
		};
		microBlogService = new MicroBlogService(getActivity(), handler);
		microBlogAdapter = new MicroBlogAdapter(this.getActivity(), blogEntities);

		andLoadMoreListView.setAdapter(microBlogAdapter);

		top_text.setText(title);

		if(isShowTop){
			top_rl.setVisibility(View.VISIBLE);
		}else{
			top_rl.setVisibility(View.GONE);
		}
		// Style 1 is the side-menu button. Style 2 is the arrow that closes the page, and it also
		// hides the settings button.
		if(backType==1){
			back.setBackgroundResource(R.drawable.top_backbtn_selector);
		}else if(backType==2){
			back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			settingBtn.setVisibility(View.GONE);
		}
		andLoadMoreListView.setOnRefreshListener(this);
		andLoadMoreListView.setOnLoadListener(this);
		andLoadMoreListView.setOnItemClickListener(this);
		back.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	public void prepareParams() {

		// Without arguments the field defaults stand: empty resourceid, visible top bar, backType
		// 1 and type 1. A bundle that lacks "resourceid" sets it to null.
		Bundle bundle = getArguments();
		if(bundle!=null){
			resourceid = bundle.getString("resourceid");
			title = bundle.getString("title");
			isShowTop = bundle.getBoolean("isShowTop",true);
			backType = bundle.getInt("backType",1);
			type=bundle.getInt("type",1);
		}
	}

	public void showfirstView(){
		nowpage=1;
		// Calls getMicroBlogList for page 1 before issuing the Sina or QQ request.
		microBlogService.getMicroBlogList(resourceid, nowpage);

		if(type==1){
			requestDataSina();
		}else{
			requestDataQQ();
		}
	}

	private void showView() {
		if(isRefresh){
			blogEntities.clear();//刷新的话，清空现有list。
		}
		blogEntities.addAll(refreshBlogEntities);
		// A batch of at least BaseConfig.LIST_COUNT entries keeps load-more on, and a shorter
		// batch turns it off; for example, with LIST_COUNT 20, a batch of 12 stops further
		// loading.
		if(refreshBlogEntities!=null && refreshBlogEntities.size()>=BaseConfig.LIST_COUNT){
			andLoadMoreListView.setCanLoadMore(true);
			andLoadMoreListView.setAutoLoadMore(true);
		}else{
			andLoadMoreListView.setCanLoadMore(false);
			andLoadMoreListView.setAutoLoadMore(false);
		}
		microBlogAdapter.notifyDataSetChanged();

	}

	private void requestDataSina(){
		microBlogService.requestMicroBlogSina(resourceid, nowpage);
	}


	//腾讯微博按最后一条的时间和id翻页
	private void requestDataQQ(){
		if(isRefresh){
			pageflag=0;
			pagetime="";
			lastid = "";
		}else if(isMorefresh){
			pageflag=1;
			if(blogEntities.size()>0){
				// The time of the last loaded post is divided by 1000, so 1500000000000 becomes
				// "1500000000". With an empty list, the previous pagetime and lastid are sent
				// unchanged.
				pagetime = (blogEntities.get(blogEntities.size()-1).getWeibotime())/1000+"";
				lastid = blogEntities.get(blogEntities.size()-1).getWeiboid();
			}
		}
		microBlogService.requestMicroBlogQQ(resourceid, pageflag, pagetime, lastid);
	}

	@Override
	public void onRefresh() {
		// Acts only when the list is scrolled to the top; otherwise nothing is requested.
		if(andLoadMoreListView.getFirstVisiblePosition()==0){
			nowpage=1;

			isRefresh=true;
			isMorefresh=false;
			if(type==1){
				requestDataSina();
			}else{
				requestDataQQ();
			}

		}
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request, and the handler's failure branch steps it back.
		nowpage++;
		isRefresh=false;
		isMorefresh = true;
			

		if(type==1){
			requestDataSina();
		}else{
			requestDataQQ();
		}		

	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(getActivity(),MicroBlogContent.class);
		intent.putExtra("infolist", blogEntities);
		// Subtracting one maps list row 1 to blogEntities entry 0. The whole list and the current
		// page go along with it.
		intent.putExtra("position", position-1);
		intent.putExtra("nowpage", nowpage);
		intent.putExtra("resourceid", resourceid);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			// backType 1 assumes the host is a SlideMenuActivity and casts to it, while backType 2
			// closes the host activity.
			if(backType==1){
				((SlideMenuActivity) getActivity()).showMenu();
			}else if(backType==2){
				getActivity().finish();
			}
			break;
		case R.id.top_setting_btn:
			// Settings opens the secondary menu only when the host is a SlideMenuActivity.
			if(getActivity() instanceof SlideMenuActivity){
				((SlideMenuActivity) getActivity()).showSecondaryMenu();
			}
			break;

		}
	}




}
