/*
 * Shows the articles of a list passed in the launching Intent as swipeable pages, with buttons for
 * font size, original text, comments and favourites. onCreate binds the views, then initView
 * creates one Handler shared by the three services and the adapter, reads the Intent in
 * prepareParams and only then builds the pager, because showView needs infolist and position.
 * Reaching the last page requests more items, which come back on the handler as what 123 and are
 * appended before the pager is rebuilt. On back, the updated list and position are returned to the
 * caller unless the screen was opened from a push.
 */
package com.eldero.android.base.content.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.model.CollectionService;
import com.eldero.android.base.comment.activity.CommentWrapActivity;
import com.eldero.android.base.content.WebViewInterfaceMethods;
import com.eldero.android.base.content.adapter.MyContentAdapter;
import com.eldero.android.base.content.model.ContentService;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.infolist.model.InfoListService;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.MyToast;

import java.util.ArrayList;

public class ContentActivity extends Activity{
	

	protected Button backBtn;//返回按钮
	private ImageView setFontBtn;//设置字体大小按钮
	private ImageView commentBtn;//评论按钮
	public ImageView shareBtn;
	public ImageView collectBtn;//收藏按钮
	private ImageView oritextBtn;//原文按钮
	protected int position;//当前页面位置
	/**
	 * Item count when the last load finished; selecting index localNum-1 starts the next load.
	 */
	private int localNum;
	protected ViewPager contentviewPager;
	protected ArrayList<InfoListEntity> infolist = new ArrayList<InfoListEntity>();//接收的每个条列表项
	protected ArrayList<InfoListEntity> moreinfolist = new ArrayList<InfoListEntity>();//保存加载更多的列表
	private ContentService contentService;
	private MyContentAdapter contentAdapter;
	private InfoListService infoListService;
	private CollectionService collectionService;
	private int nowpage;
	private String resids;
	private Handler handler;
	/**
	 * True while no load-more is pending, so each last-page selection triggers at most one
	 * request.
	 */
	private boolean flagboolean=true;
	private int orderType;
	private ProgressBar content_progressbar;//进度框
	private String from="";//判断从哪里打开
	private String tragetName;
	private boolean isCollection = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		findViewById();
		
		initView();

	}
	private void findViewById() {
		commentBtn=(ImageView)findViewById(R.id.content_comment);
		shareBtn=(ImageView)findViewById(R.id.content_share);//分享按钮
		setFontBtn=(ImageView)findViewById(R.id.font_set);
		collectBtn=(ImageView)findViewById(R.id.content_collect);
		oritextBtn=(ImageView)findViewById(R.id.content_oritext);
		backBtn=(Button)findViewById(R.id.content_back);
		content_progressbar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		contentviewPager=(ViewPager)findViewById(R.id.content_viewpager);
		
		//判断是否开启评论功能
		if(BaseConfig.OPEN_COMMENT){
			commentBtn.setVisibility(View.VISIBLE);
		}else{
			commentBtn.setVisibility(View.GONE);
		}
		//判断是否开启分享功能
		if(BaseConfig.OPEN_SHARE){
			shareBtn.setVisibility(View.VISIBLE);
		}else{
			shareBtn.setVisibility(View.GONE);
		}
		

	}
	@SuppressLint("HandlerLeak")
	private void initView() {
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 456 is sent by getMoreInfolist when offline, so the list is fetched through
				// getInfoList with the current, unincremented nowpage.
				if(msg.what==456||msg.what==InfoListService.INFO_LIST){
					infoListService.getInfoList(resids, orderType, nowpage);
				}else if(msg.what==123){
					// An empty result adds nothing, but the flag below is still reset so a later
					// visit to the last page can retry.
					moreinfolist = (ArrayList<InfoListEntity>) msg.obj;
					if(moreinfolist.size()>0){
						infolist.addAll(moreinfolist);
						// Rebuilding the adapter and reselecting position keeps the reader on the
						// same article. With 20 items localNum was 20 and index 19 triggered the
						// load; after 10 more arrive, localNum becomes 30 and the next load fires
						// at index 29.
						showView();
						localNum=infolist.size();
						
					}
					flagboolean=true;
				}else if(msg.what == MyContentAdapter.BACK_URL){
					String url = (String)msg.obj;
					int i = msg.arg1;
					// arg1 is the list index the adapter reported the URL for; storing it lets the
					// original-text button open it later.
					infolist.get(i).setContentUrl(url);
				}
				super.handleMessage(msg);
			}
		};
		contentService=new ContentService(this,handler);
		infoListService=new InfoListService(this,handler);
		collectionService=new CollectionService(this,handler);
		// 调用prepareParams（）方法接收传递过来参数，
		prepareParams();
		isCollection= collectionService.isCollection(infolist.get(0).getInfoId());
		//调用showVsiew()方法 实现正文显示
		showView();
		
		// Rechecks the favourite state for the page at position, replacing the value just read for
		// item 0.
		onpagechangecollection();
		//关闭页面   返回之前页面
		backBtn.setOnClickListener(backListener);
		// Attached after showView, so the initial setCurrentItem does not reach onPageSelected;
		// prepareParams handles the first page's read state and load-more instead.
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		setFontBtn.setOnClickListener(fontListener);
		oritextBtn.setOnClickListener(oricontentlistener);
		collectBtn.setOnClickListener(collectionListener);
		commentBtn.setOnClickListener(commentListener);
	}
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener(){
		// 本次滑动中的最大偏移像素，为0表示没有翻页
		int max = 0;
		@Override
		public void onPageSelected(int selected) {
			position=selected;
			if(infolist.get(position).isRead()==false){
				infolist.get(position).setRead(true);
				contentService.isRead(infolist.get(position).getInfoId());
			}
			onpagechangecollection();
			if(flagboolean==true&&selected==localNum-1){//加载更多
				getMoreInfolist();
			}
		}
		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
			if(max==0){
				// Only the first nonzero offset of a drag is kept. A drag against the first or
				// last page never produces one, so max stays 0.
				max = Math.max(max, positionOffsetPixels);
			}
		}
		@Override
		public void onPageScrollStateChanged(int state){
			if ( state== ViewPager.SCROLL_STATE_IDLE) {
				if(max == 0){
					if(contentviewPager.getCurrentItem()==0){
						// A child count other than one is taken to mean there are other articles,
						// so only the edge is reported.
						if(contentviewPager.getChildCount() != 1){
							MyToast.getInstance().showToast("第一页", ContentActivity.this);
						}else{
							MyToast.getInstance().showToast("只有一篇文章", ContentActivity.this);
						}
					}else if (infolist.size() == contentviewPager.getCurrentItem() + 1) {
						MyToast.getInstance().showToast("最后一页", ContentActivity.this);
					}
					
				}
				// Reset at every idle so the next drag is measured on its own.
				max = 0;
            }
		}
	};
    
	//上一个页面传的值够通过这个方法获取
	private void prepareParams() {
		Intent intent =getIntent();
		infolist=(ArrayList<InfoListEntity>) intent.getSerializableExtra("infolist");
		// Defaults: position 0 and orderType 1 when the extras are absent.
		position=intent.getIntExtra("position",0);
		nowpage=intent.getIntExtra("nowpage", 0);
		resids=intent.getStringExtra("resids");
		orderType=intent.getIntExtra("orderType", 1);
		from=intent.getStringExtra("from");
		tragetName= intent.getStringExtra("tragetName");
		localNum=infolist.size();
		// Opening directly on the last item of a multi-item list starts a load now, since the page
		// listener does not yet exist to see that selection.
		if (infolist.size() == position + 1 && infolist.size()!=1) {
			getMoreInfolist();
		}
		// Mirrors onPageSelected for the first shown page, for the same reason.
		if(infolist.get(position).isRead()==false){
			infolist.get(position).setRead(true);//设置是否已读
			contentService.isRead(infolist.get(position).getInfoId());
		}
	}

	
	//正文部分核心
	private void showView(){
		WebViewInterfaceMethods methods=new WebViewInterfaceMethods(ContentActivity.this);
		contentAdapter = new MyContentAdapter(infolist, contentviewPager, this,methods,handler,content_progressbar);
		contentviewPager.setAdapter(contentAdapter);
		contentviewPager.setCurrentItem(position);	
	}
	protected View.OnClickListener fontListener = new View.OnClickListener() {
		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {
			DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 读取保存的字体设置，没有时用所选项
					switch (getSharedPreferences("weimenhu", 0).getInt("font_pos", which)) {
					case 0:
						contentAdapter.font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
						break;
					case 1:
						contentAdapter.font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
						break;
					case 2:
						contentAdapter.font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
						break;
					default:
						break;
					}
					// Setting the adapter again forces every page to be recreated with the new
					// font_size, which resets the pager, so position is selected again.
					contentviewPager.setAdapter(contentAdapter);
					contentviewPager.setCurrentItem(position);
					position=contentviewPager.getCurrentItem();
				}
			};
			contentService.showFontSizeDialog2(ContentActivity.this, fontListener);
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	@Override
	public void onBackPressed() {
		// From a push there is no caller waiting for a result, so the activity whose class name is
		// in tragetName is started inside this package instead.
		if("push".equals(from)){
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getPackageName(), new String(tragetName)));
			startActivity(intent);
			finish();
		}else{
			Intent intent=getIntent();
			intent.putExtra("result","readok");
			intent.putExtra("infolist",infolist);
			intent.putExtra("nowpage", nowpage);
			intent.putExtra("position",position);
			// Result code 33 carries back the list with its updated read flags, the paging index
			// and the current position.
			setResult(33, intent);
			finish();
		}
	}
	public View.OnClickListener oricontentlistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Uses the pager's current item rather than position. The URL may have been filled in
			// later by a BACK_URL message.
			String oriUrl = infolist.get(contentviewPager.getCurrentItem()).getContentUrl();
			if(oriUrl != null&&oriUrl.length()>0&&!"".equals(oriUrl)){
				Intent intent = new Intent(ContentActivity.this, WrapFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("hudongurl", oriUrl);
				bundle.putString("title", "");
				bundle.putBoolean("isShowTop", true);
				bundle.putInt("backType",2);
				intent.putExtra("bundle", bundle);
				// The page opens through WrapFragmentActivity with type 9; the bundle supplies the
				// URL and shows its top bar.
				intent.putExtra("type", 9);
				startActivity(intent);
			}else{
				MyToast.getInstance().showToast("此文章没有原文", ContentActivity.this);
			}
		}
	};
	public View.OnClickListener commentListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ContentActivity.this,
                    CommentWrapActivity.class);
			Bundle bundle = new Bundle();
			// Identifies the article by its info id and the list by resids; ctype is sent as "1".
			bundle.putString("titleid", infolist.get(position).getInfoId());
			bundle.putString("resourceid", resids);
			bundle.putString("ctype", "1");
			intent.putExtra("bundle",bundle);
			ContentActivity.this.startActivity(intent);
			ContentActivity.this.overridePendingTransition(R.anim.activity_in, 0);
		}
	};
	public View.OnClickListener collectionListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			InfoListEntity entity = infolist.get(position);
			// Toggles the stored favourite for the current page. A failed insert leaves the flag
			// and icon unchanged and shows no toast.
			if(isCollection){
				collectionService.deleteCollection(entity.getInfoId());
				isCollection = false;
				collectBtn.setImageResource(R.drawable.content_collectbtn);
				MyToast.getInstance().showToast("已取消收藏", ContentActivity.this);
			}else{
				if(collectionService.insertCollection(entity)){
					collectBtn.setImageResource(R.drawable.content_collectbtn_checked);
					isCollection = true;
					MyToast.getInstance().showToast("收藏成功", ContentActivity.this);
				}	
			}
		}
	};
	private void getMoreInfolist() {
		// Cleared before the request so repeated selections of the last page cannot start a second
		// load; the 123 message sets it again.
		flagboolean=false;
		if(NetStateUtil.NetworkIsAvailable(ContentActivity.this)==false){
			Message msg=new Message();
			msg.what=456;
			handler.sendMessage(msg);
		}else{
			// Incremented only on the network path, so the offline fallback asks for the same page
			// again.
			nowpage++;
			requestData();
		}
	}
	private void requestData() {
		String topId="";
		String orderId="";
		String time="";
		// orderType 1 pages by the last item's topId and orderId, and orderType 2 by its time. Any
		// other type, or an empty list, sends empty strings.
		if(orderType==1 && infolist.size()>0){
			topId = infolist.get(infolist.size()-1).getTopId();
			orderId = infolist.get(infolist.size()-1).getOrderId();
		}
		if(orderType==2 && infolist.size()>0){
			time = infolist.get(infolist.size()-1).getTime();
		}
		infoListService.requestInfoList(resids, orderType, topId, orderId, time, 2, BaseConfig.LIST_COUNT);
	}
	
	/**
	 * Looks up the collected state of the current page and sets the flag and icon from it.
	 */
	public void onpagechangecollection(){
		// Runs on creation and on each page selection, so the flag used by collectionListener
		// follows the page at position.
		isCollection = collectionService.isCollection(infolist.get(position).getInfoId());
		if(isCollection){
			collectBtn.setImageResource(R.drawable.content_collectbtn_checked);
		}else{
			// Clickability is set only here, so a collected page leaves the button as it was.
			collectBtn.setClickable(true);
			collectBtn.setImageResource(R.drawable.content_collectbtn);
		}
	}

}
