/*
 * Pages through solicitation details in a ViewPager, with one WebView for each entry of the list
 * passed in. The constructor creates all the WebViews at once, so the page count is the list size
 * at construction. Each time a page is instantiated, a new IdeaLevyService is asked for that
 * position's content. The reply comes back on the adapter's Handler as an IDEALEVY_CONTENT message
 * with the position in arg1, and showContent loads the HTML into the matching WebView.
 * setPrimaryItem records the page on screen for getCurrentWebview.
 */
package com.eldero.android.base.ideaLevy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.ideaLevy.model.IdeaLevyListEntity;
import com.eldero.android.base.ideaLevy.model.IdeaLevyService;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class IdeaLevyContentAdapter extends PagerAdapter {

	private Activity mActivity;
	private ArrayList<IdeaLevyListEntity> ideaLevyList = new ArrayList<IdeaLevyListEntity>();
	/**
	 * Index i holds the page for ideaLevyList entry i; getCount, instantiateItem and showContent
	 * all depend on this order.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	private IdeaLevyService ideaLevyService;
	private Handler handler;
	private WebView currentWebview;

	@SuppressLint("HandlerLeak")
	public IdeaLevyContentAdapter(Activity activity,
			ArrayList<IdeaLevyListEntity> ideaLevyList) {
		super();
		mActivity = activity;
		this.ideaLevyList = ideaLevyList;
		initView(ideaLevyList);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case IdeaLevyService.IDEALEVY_CONTENT:
					int position = msg.arg1;
					String content = (String) msg.obj;
					showContent(content, position);
					break;
				}
			}
		};
	}

	/**
	 * Appends one WebView per entry without clearing viewList, so each call adds as many pages as
	 * the list has entries.
	 */
	public void initView(ArrayList<IdeaLevyListEntity> ideaLevyList) {
		for (int i = 0; i < ideaLevyList.size(); i++) {
			viewList.add(setWebview());
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView setWebview() {
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.content_webview, null);
		WebView webView = (WebView) view.findViewById(R.id.content_webview);

		WebSettings websetting = webView.getSettings();
		// A wide viewport together with overview mode lays each page out at full width and then
		// zooms out to fit the screen.
		websetting.setUseWideViewPort(true);
		websetting.setLoadWithOverviewMode(true);
		websetting.setLoadsImagesAutomatically(true);
		webView.setBackgroundColor(0);// 设置背景色透明
		websetting.setJavaScriptEnabled(true); // 设置支持javascript脚本
		webView.getSettings().setBlockNetworkImage(false); // 允许加载网络图片
		webView.setVerticalScrollBarEnabled(false);// 不显示滚动条

		// 设置支持本地DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		webView.setLongClickable(true);

		return webView;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This works because instantiateItem returns the page view itself as the key object.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each instantiation creates a new service bound to the same Handler, so replies for
		// different pages are told apart only by arg1. A page that scrolls away and comes back is
		// fetched again.
		ideaLevyService = new IdeaLevyService(mActivity, handler);
		ideaLevyService.requestIdeaLevyContent(position, ideaLevyList.get(
				position).getSolicitationID());
		((ViewPager) container).addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewList.get(position));
	}

	@Override
	public void setPrimaryItem(View container, int position,
			Object object) {
		// The cast holds because the object is the WebView that instantiateItem returned from
		// viewList.
		setCurrentWebview((WebView) object);
	};

	public WebView getCurrentWebview() {
		return currentWebview;
	}

	public void setCurrentWebview(WebView currentWebview) {
		this.currentWebview = currentWebview;
	}

	/**
	 * clearView blanks the earlier content, and the new HTML is then loaded from a string as utf-8
	 * text instead of from a URL.
	 */
	private void showContent(String content, int position) {
		((WebView) viewList.get(position)).clearView();
		((WebView) viewList.get(position)).loadDataWithBaseURL("", content,
				"text/html", "utf-8", "");
	}
}
