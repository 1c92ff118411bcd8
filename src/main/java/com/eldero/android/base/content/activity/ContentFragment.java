/*
 * Shows a swipeable detail view of the articles handed in through the fragment arguments, with one
 * ViewPager page per InfoListEntity and buttons for font size, original text, collecting, comments
 * and going back. prepareParams loads the list and the start position. The three services share
 * one Handler that brings their asynchronous results back to the UI thread, and showView rebuilds
 * the adapter whenever the list grows. Selecting the last loaded page calls getMoreInfolist, which
 * requests the next batch keyed on the last entry; flagboolean blocks a second request until a
 * batch arrives. Back hands the list, page and position to the caller as result 33, unless the
 * screen was opened from a push.
 */
package com.eldero.android.base.content.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

/**
 * 详细页面
 */
public class ContentFragment extends Fragment{

	protected ViewPager contentviewPager;// 页面
	protected int position;// 当前的页数
	protected ArrayList<InfoListEntity> infolist = new ArrayList<InfoListEntity>();// 信息列表
	protected ArrayList<InfoListEntity> moreinfolist = new ArrayList<InfoListEntity>();// 新得到的信息列表
	protected Button backBtn;// 返回上级
	private ProgressBar content_progressbar;
	private Handler handler;
	private MyContentAdapter contentAdapter;
	/**
	 * False while a next-batch request is outstanding: getMoreInfolist sets it false, and only a
	 * message 123 sets it true again, so selecting the last page repeatedly does not send
	 * duplicate requests.
	 */
	private boolean flagboolean = true;// 处理onpagechangelistener重复的bug
	private String resids;// 栏目资源id
	private int orderType;// 排序类别，1为置顶排序，2为时间排序
	public ImageView collectBtn, shareBtn;
	private ImageView commentBtn, oritextBtn;
	private ImageView setFontBtn;
	/**
	 * Page number of the last requested batch; read from the arguments, incremented before each
	 * network request and returned to the caller on back.
	 */
	private int nowpage;// 当前页
	/**
	 * Threshold for loading more: onPageSelected loads the next batch when page localNum - 1 is
	 * selected, and the value is refreshed after each append.
	 */
	private int localNum;// 列表中实际的条数
	private String from = "";// 要返回的页面
	/**
	 * Fully qualified class name inside this app's package that onBackPressed starts when from is
	 * "push".
	 */
	private String tragetName;// 目标页面
	private CollectionService collectionService;
	private InfoListService infoListService;
	private ContentService contentService;
	/**
	 * Whether the article at position is collected; kept in step with the collect button image.
	 */
	private boolean isCollection = false;
	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.content, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up first because initView attaches listeners to them and showView uses
		// the pager and the progress bar.
		findViewById();
		initView();
	}

	private void findViewById() {
		commentBtn = (ImageView) root.findViewById(R.id.content_comment);
		shareBtn = (ImageView) root.findViewById(R.id.content_share);
		setFontBtn = (ImageView) root.findViewById(R.id.font_set);
		collectBtn = (ImageView) root.findViewById(R.id.content_collect);
		oritextBtn = (ImageView) root.findViewById(R.id.content_oritext);
		backBtn = (Button) root.findViewById(R.id.content_back);
		content_progressbar = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		contentviewPager = (ViewPager) root.findViewById(R.id.content_viewpager);
		// 设置分享、评论的显示
		if (BaseConfig.OPEN_COMMENT) {
			commentBtn.setVisibility(View.VISIBLE);
		} else {
			commentBtn.setVisibility(View.GONE);
		}
		if (BaseConfig.OPEN_SHARE) {
			shareBtn.setVisibility(View.VISIBLE);
		} else {
			shareBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {

		// The handler must exist before the services below are constructed, because each service
		// is given it to post results back.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				// getMoreInfolist posts 456 when there is no network; both 456 and INFO_LIST make
				// the service fetch page nowpage again.
				if ((msg.what == 456) || (msg.what == InfoListService.INFO_LIST)) {
					// 无网络的提示和没数据纠正页数
					infoListService.getInfoList(resids, orderType, nowpage);
				} else if(msg.what == 123) {// 下一页的更多的信息请求,成功显示
					// The service puts the new batch in obj; an empty batch leaves the list
					// unchanged but still re-enables loading.
					moreinfolist = (ArrayList<InfoListEntity>) msg.obj;
					if (moreinfolist.size() > 0) {// 第一次取得列表非0
						infolist.addAll(moreinfolist);
						// showView builds a fresh adapter over the enlarged list and returns to
						// position, so the appended pages become reachable.
						showView();
						localNum = infolist.size();
					}
					flagboolean = true;
				} else if(msg.what == MyContentAdapter.BACK_URL){// 调用原文返回的Url
					String url = (String) msg.obj;
					// arg1 carries the page index and obj the URL, stored so the original-text
					// button can open it later.
					int position = msg.arg1;
					infolist.get(position).setContentUrl(url);
				}
				super.handleMessage(msg);
			}
		};

		
		contentService = new ContentService(getActivity(), handler);
		infoListService = new InfoListService(getActivity(), handler);// 列表数据
		collectionService = new CollectionService(getActivity(), handler);//收藏
		// prepareParams needs contentService to mark the opening article read, and it may call
		// getMoreInfolist, which uses handler and infoListService, so it must run after the
		// services are built.
		prepareParams();
		// Based on the first entry; onpagechangecollection, called just below, recomputes it for
		// the entry at position.
		isCollection = collectionService.isCollection(infolist.get(0).getInfoId());//初始化收藏状态
		showView();
		// 改变收藏、原文、分享的背景
		onpagechangecollection();

		backBtn.setOnClickListener(backListener);// 返回
		contentviewPager.setOnPageChangeListener(onPageChangeListener);// 为ViewPager添加监听器
		setFontBtn.setOnClickListener(fontListener);// 字体设置
		oritextBtn.setOnClickListener(oricontentlistener);// 原文
		collectBtn.setOnClickListener(collectionListener);// 收藏
		commentBtn.setOnClickListener(commentListener);// 评论
	}

	/**
	 * 滑动监听器
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		// Stays 0 while a drag produces no pixel offset; the first non-zero offset seen is kept
		// until the pager goes idle.
		int max = 0;

		@Override
		public void onPageSelected(int arg0) {
			position = arg0;
			// Each entry is marked read once, both locally and through contentService; the list
			// goes back to the caller on back carrying these flags.
			if (!infolist.get(position).isRead()) {
				infolist.get(position).setRead(true);
				contentService.isRead(infolist.get(position).getInfoId());
			}
			onpagechangecollection();
			// Example: with 20 loaded entries, selecting index 19 starts a load if none is
			// pending; selecting it again before the batch arrives does nothing.
			if (flagboolean && arg0 == (localNum - 1)) {
				getMoreInfolist();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// 判断是否在第一个和最后一个
			if (max == 0) {
				max = Math.max(max, arg2);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// A scroll that ends without any offset means the drag hit an edge: at index 0 it
			// reports the first page (or the only article when the pager has exactly one child
			// view), and at the last index of infolist it reports the last page.
			if (arg0 == 0) {// 空闲状态，初始状态
				if (max == 0) {
					if (contentviewPager.getCurrentItem() == 0) {
						if (contentviewPager.getChildCount() != 1) {
							MyToast.getInstance().showToast("第一页", getActivity());
						} else {
							MyToast.getInstance().showToast("只有一篇文章", getActivity());
						}
					} else if (infolist.size() == contentviewPager.getCurrentItem() + 1) {
						MyToast.getInstance().showToast("最后一页", getActivity());
					}
				}
				// Reset so the next drag is measured from scratch.
				max = 0;
			}
		}
	};

	/**
	 * 字体设置监听
	 */
	protected View.OnClickListener fontListener = new View.OnClickListener() {
		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences myspfont = getActivity().getSharedPreferences("weimenhu",Context.MODE_PRIVATE);
				// A stored "font_pos" value takes priority over the tapped item; which is used
				// only when nothing is stored.
				int currentItem = myspfont.getInt("font_pos", which);
				// 0, 1 and 2 put the L, M and S size constants into the static
				// MyContentAdapter.font_size; any other value keeps the current size.
				switch (currentItem) {
				case 0:
					MyContentAdapter.font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
					break;
				case 1:
					MyContentAdapter.font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
					break;
				case 2:
					MyContentAdapter.font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
					break;
				}
				// Setting the same adapter again rebuilds the pages so they pick up the new size,
				// then the pager returns to the page being read.
				contentviewPager.setAdapter(contentAdapter);
				contentviewPager.setCurrentItem(position);
				position = contentviewPager.getCurrentItem();
			}
		};

		@Override
		public void onClick(View v) {
			contentService.showFontSizeDialog2(getActivity(), fontListener);
		}
	};
	
	/**
	 * 返回上一页面
	 */
	private OnClickListener backListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	
	/**
	 * 调用原文监听
	 */
	public OnClickListener oricontentlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the current pager item; the URL may have been filled in after loading by a
			// BACK_URL message.
			String contenturi = infolist.get(contentviewPager.getCurrentItem()).getContentUrl();
			if ((contenturi == null) || (contenturi.length() <= 0)|| ("".equals(contenturi))) {
				MyToast.getInstance().showToast("此文章没有原文",getActivity());
			} else {
				// These bundle keys are the ones ContentLinkWebView.prepareParams reads; backType
				// 2 gives it the arrow back button, hides its settings button and makes back
				// finish the activity.
				Intent intent = new Intent(getActivity(),WrapFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("hudongurl", contenturi);
				bundle.putString("title", "");
				bundle.putBoolean("isShowTop", true);
				bundle.putInt("backType", 2);
				intent.putExtra("bundle", bundle);
				intent.putExtra("type", 9);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 进入评论监听
	 */
	public OnClickListener commentListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(),CommentWrapActivity.class);
			Bundle bundle = new Bundle();
			// Uses the entry at position, which onPageSelected keeps equal to the visible page.
			bundle.putString("titleid", infolist.get(position).getInfoId());// 评论的id
			bundle.putString("resourceid", resids);// 栏目的id
			bundle.putString("ctype", "1");// 种类
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			// 开启动画
			getActivity().overridePendingTransition(R.anim.activity_in, 0);
		}
	};

	/**
	 * 收藏栏目的监听
	 */
	public OnClickListener collectionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles the collection for the visible article; if insertCollection returns false,
			// the state, image and toast are all left unchanged.
			InfoListEntity infoentity = infolist.get(position);
			if (isCollection) {//取消收藏
				collectionService.deleteCollection(infoentity.getInfoId());
				isCollection = false;
				collectBtn.setImageResource(R.drawable.content_collectbtn);
				MyToast.getInstance().showToast("已取消收藏", getActivity());
			} else {//收藏
				boolean flag = collectionService.insertCollection(infoentity);
				if (flag) {
					collectBtn.setImageResource(R.drawable.content_collectbtn_checked);
					isCollection = true;
					MyToast.getInstance().showToast("收藏成功", getActivity());
				}
			}
		}
	};

	/**
	 * 显示控件
	 */
	private void showView() {
		
		WebViewInterfaceMethods webViewInterface = new WebViewInterfaceMethods(getActivity());
		
		// A new adapter is built on every call over the whole infolist, and is given the handler
		// so pages can post BACK_URL messages.
		contentAdapter = new MyContentAdapter(infolist, contentviewPager,getActivity(), webViewInterface, handler, content_progressbar);
		contentviewPager.setAdapter(contentAdapter);
		// Restores the reading position, which a new adapter would otherwise reset.
		contentviewPager.setCurrentItem(position);
	}

	/**
	 * 参数准备
	 */
	@SuppressWarnings("unchecked")
	private void prepareParams() {
		// Expects arguments holding a non-empty "infolist" and a "position" inside it; orderType
		// defaults to 1 when absent.
		Bundle bundle = this.getArguments();
		infolist = (ArrayList<InfoListEntity>) bundle.getSerializable("infolist");
		position = bundle.getInt("position", 0);
		nowpage = bundle.getInt("nowpage", 0);
		resids = bundle.getString("resids");
		orderType = bundle.getInt("orderType", 1);
		from = bundle.getString("from");
		tragetName = bundle.getString("tragetName");
		localNum = infolist.size();
		// Opening on the last entry of a multi-entry list prefetches the next batch here, because
		// the page-change listener is attached only later in initView; a single-entry list starts
		// no load.
		if (infolist.size() == position + 1 && (infolist.size() != 1)) {
			// 调用更多的函数
			getMoreInfolist();
		}
		if (!infolist.get(position).isRead()) {
			infolist.get(position).setRead(true);
			contentService.isRead(infolist.get(position).getInfoId());
		}
	}

	/**
	 * 重写返回键的方法
	 */
	public void onBackPressed() {
		// For "push", the class named by tragetName in this app's package is started instead of
		// returning a result.
		if ("push".equals(from)) { // 如果从push中进入到详细，然后返回到主页
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getActivity().getPackageName(), new String(tragetName)));
			startActivity(intent);
			getActivity().finish();
		} else {
			// 获得一个Intent
			Intent putIntent = getActivity().getIntent();
			// Results ride on the activity's own intent with result code 33, so the caller
			// receives the list with its read flags, the page and the position.
			putIntent.putExtra("result", "readok");
			putIntent.putExtra("infolist", infolist);
			putIntent.putExtra("nowpage", nowpage);
			putIntent.putExtra("position", position);
			getActivity().setResult(33, putIntent);
			getActivity().finish();
		}
	}

	/**
	 * 调用更多的函数
	 */
	private void getMoreInfolist() {
		// Cleared before either branch so no second request starts; without network, nowpage is
		// not advanced and message 456 makes the handler fetch that same page.
		flagboolean = false;
		if (!NetStateUtil.NetworkIsAvailable(getActivity())) {
			Message networkerro = new Message();
			networkerro.what = 456;
			handler.sendMessage(networkerro);
		} else {
			nowpage++;
			requestData();
		}
	}

	/**
	 * 数据请求
	 */
	private void requestData() {
		String topid = "", orderid = "", date = "";
		// Continues after the last loaded entry: orderType 1 pages by its topId and orderId,
		// orderType 2 by its time, and any other type sends empty strings.
		if (orderType == 1 && infolist.size() > 0) {
			topid = infolist.get(infolist.size() - 1).getTopId();
			orderid = infolist.get(infolist.size() - 1).getOrderId();
		}
		if (orderType == 2 && infolist.size() > 0) {
			date = infolist.get(infolist.size() - 1).getTime();
		}
		infoListService.requestInfoList(resids, orderType, topid, orderid, date, 2, BaseConfig.LIST_COUNT);
	}

	/**
	 * 页面改变时改变收藏和原文按钮的背景
	 */
	public void onpagechangecollection() {
		// Queried again on every page change because each article has its own collection state.
		isCollection = collectionService.isCollection(infolist.get(position).getInfoId());
		if (isCollection) {
			collectBtn.setImageResource(R.drawable.content_collectbtn_checked);
		} else {
			collectBtn.setClickable(true);
			collectBtn.setImageResource(R.drawable.content_collectbtn);
		}
	}

}
