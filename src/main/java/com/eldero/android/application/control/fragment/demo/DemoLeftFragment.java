/*
 * Builds the left menu of a slide-menu screen that lists demo pages, each row opening a different
 * fragment. onCreateView inflates the layout, then findViewById binds every row from it and
 * initView registers this fragment as the rows' click listener. initView also shows a
 * SplashFragment in the main_fram container. onClick picks a fragment by row id, fills its
 * argument Bundle, and for some rows first writes the static BaseConfig.LIST_TYPE or INFO_TYPE. It
 * then swaps that fragment into main_fram and calls showContent. initView needs a
 * HomeSlideActivity host and onClick needs a SlideMenuActivity host.
 */
package com.eldero.android.application.control.fragment.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.classifyList.fragment.ClassifyLevelFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.comment.activity.CommentListFragment;
import com.eldero.android.base.content.activity.ContentFragment;
import com.eldero.android.base.fact.activity.FactHomeFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.microBlog.activity.MicroBlogWhich;
import com.eldero.android.base.pictureBrowse.PicBrowseFragment;
import com.eldero.android.base.praise.PariserDemoFragment;
import com.eldero.android.base.splash.fragment.SplashFragment;
import com.eldero.android.base.weather.activity.WeatherHome;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class DemoLeftFragment extends Fragment implements View.OnClickListener {
	/**
	 * Inflated in onCreateView; the binding method reads every row from it, so it must exist
	 * first.
	 */
	private View root;

	/**
	 * Both splash rows open the same SplashFragment with no arguments.
	 */
	private LinearLayout splash_one;
	private LinearLayout splash_two;

	private LinearLayout column_tab;
	private LinearLayout column_level;
	private LinearLayout column_mult;

	/**
	 * The nine list rows differ only in the LIST_TYPE value they write and the title they pass.
	 */
	private LinearLayout infolist_rl1;
	private LinearLayout infolist_rl2;
	private LinearLayout infolist_rl3;
	private LinearLayout infolist_rl4;
	private LinearLayout infolist_rl5;
	private LinearLayout infolist_rl6;
	private LinearLayout infolist_rl7;
	private LinearLayout infolist_rl8;
	private LinearLayout infolist_rl9;

	/**
	 * The first three content rows open ContentFragment with one entity each; the fourth opens the
	 * picture browser.
	 */
	private LinearLayout content_one;
	private LinearLayout content_two;
	private LinearLayout content_three;
	private LinearLayout content_four;

	private LinearLayout interaction_parise;
	private LinearLayout interaction_comment;
	private LinearLayout interaction_microsina;
	private LinearLayout interaction_microqq;
	private LinearLayout interaction_tidbits;
	private LinearLayout interaction_weather;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container; the fragment manager adds the returned view
		// itself.
		root = inflater.inflate(R.layout.home_left_fragment_scroll, null);
		// 初始化方法
		findViewById();
		// Binding must run before listener setup, or the row fields are still null and
		// setOnClickListener throws.
		initView();
		return root;
	}

	/**
	 * Private method with no arguments, distinct from View.findViewById. A row id absent from the
	 * layout leaves its field null and makes initView fail.
	 */
	private void findViewById() {
		splash_one = (LinearLayout) root.findViewById(R.id.splash_one_rl);
		splash_two = (LinearLayout) root.findViewById(R.id.splash_two_rl);

		// 栏目的初始化
		column_tab = (LinearLayout) root.findViewById(R.id.column_tab_rl);
		column_level = (LinearLayout) root.findViewById(R.id.column_level_rl);
		column_mult = (LinearLayout) root.findViewById(R.id.column_mult_rl);

		// 信息列表的初始化
		infolist_rl1 = (LinearLayout) root.findViewById(R.id.infolist_rl1);
		infolist_rl2 = (LinearLayout) root.findViewById(R.id.infolist_rl2);
		infolist_rl3 = (LinearLayout) root.findViewById(R.id.infolist_rl3);
		infolist_rl4 = (LinearLayout) root.findViewById(R.id.infolist_rl4);
		infolist_rl5 = (LinearLayout) root.findViewById(R.id.infolist_rl5);
		infolist_rl6 = (LinearLayout) root.findViewById(R.id.infolist_rl6);
		infolist_rl7 = (LinearLayout) root.findViewById(R.id.infolist_rl7);
		infolist_rl8 = (LinearLayout) root.findViewById(R.id.infolist_rl8);
		infolist_rl9 = (LinearLayout) root.findViewById(R.id.infolist_rl9);

		// 内容页的栏目初始化
		content_one = (LinearLayout) root.findViewById(R.id.content_one_rl);
		content_two = (LinearLayout) root.findViewById(R.id.content_two_rl);
		content_three = (LinearLayout) root.findViewById(R.id.content_three_rl);
		content_four = (LinearLayout) root.findViewById(R.id.content_four_rl);

		// 互动的初始化
		interaction_parise = (LinearLayout) root.findViewById(R.id.interaction_parise_rl);
		interaction_comment = (LinearLayout) root.findViewById(R.id.interaction_comment_rl);
		interaction_tidbits = (LinearLayout) root.findViewById(R.id.interaction_tidbits_rl);
		interaction_microsina = (LinearLayout) root.findViewById(R.id.interaction_microsina_rl);
		interaction_microqq = (LinearLayout) root.findViewById(R.id.interaction_microqq_rl);
		interaction_weather = (LinearLayout) root.findViewById(R.id.interaction_weather_rl);

	}

	/**
	 * Registers this fragment as the listener on every bound row. It then shows the splash page as
	 * the first content, before any row is clicked.
	 */
	private void initView() {
		// 启动页面的点击事件
		splash_one.setOnClickListener(this);
		splash_two.setOnClickListener(this);

		// 栏目的点击事件
		column_tab.setOnClickListener(this);
		column_level.setOnClickListener(this);
		column_mult.setOnClickListener(this);

		// 信息列表的点击事件
		infolist_rl1.setOnClickListener(this);
		infolist_rl2.setOnClickListener(this);
		infolist_rl3.setOnClickListener(this);
		infolist_rl4.setOnClickListener(this);
		infolist_rl5.setOnClickListener(this);
		infolist_rl6.setOnClickListener(this);
		infolist_rl7.setOnClickListener(this);
		infolist_rl8.setOnClickListener(this);
		infolist_rl9.setOnClickListener(this);

		// 内容页的点击事件
		content_one.setOnClickListener(this);
		content_two.setOnClickListener(this);
		content_three.setOnClickListener(this);
		content_four.setOnClickListener(this);

		// 互动的点击事件
		interaction_parise.setOnClickListener(this);
		interaction_comment.setOnClickListener(this);
		interaction_microsina.setOnClickListener(this);
		interaction_microqq.setOnClickListener(this);
		interaction_weather.setOnClickListener(this);
		interaction_tidbits.setOnClickListener(this);

		SplashFragment fragment = new SplashFragment();
		// The cast throws ClassCastException unless the host is a HomeSlideActivity.
		HomeSlideActivity activity = (HomeSlideActivity) getActivity();
		// commit only queues the replacement, so the new fragment may not be attached yet when
		// showContent runs.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, fragment).commit();
		activity.showContent();
	}

	@Override
	public void onClick(View v) {
		// Every row registered in initView has a case below, so fragment is set for each
		// registered row.
		Fragment fragment = null;
		// One Bundle per click; rows that never call setArguments simply discard it.
		Bundle bundle = new Bundle();
		// The host must be a SlideMenuActivity, or the cast throws before any case runs.
		SlideMenuActivity activity = (SlideMenuActivity) getActivity();
		switch (v.getId()) {
		// The tab and level rows pass the channel as "channelId"; the multi-level row passes the
		// same value under "cateId".
		case R.id.column_tab_rl:
			fragment = new ClassifyTabFragment();
			bundle.putString("channelId", "83");
			bundle.putString("title", "左右切换栏目");
			// backType 1 goes to every column, list and microblog row.
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.column_level_rl:
			fragment = new ClassifyLevelFragment();
			bundle.putString("channelId", "83");
			bundle.putString("title", "平级栏目");
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.column_mult_rl:
			fragment = new ClassifyMultFragment();
			bundle.putString("cateId", "83");
			bundle.putString("title", "多级栏目");
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		// Each content row wraps a single InfoListEntity in a list. For example, content_two sends
		// resourceId "2" and infoId "234", and sets INFO_TYPE to "2".
		case R.id.content_one_rl:
			ArrayList<Object> arraylist1 = new ArrayList<Object>();
			InfoListEntity infolist1 = new InfoListEntity();
			infolist1.setResourceId("1");
			infolist1.setInfoId("123");
			arraylist1.add(infolist1);
			// A static write, set before the fragment is built; it stays global until another row
			// overwrites it.
			BaseConfig.INFO_TYPE = "1";
			fragment = new ContentFragment();
			bundle.putSerializable("infolist", arraylist1);
			bundle.putString("resids", "152");
			fragment.setArguments(bundle);
			break;
		case R.id.content_two_rl:
			ArrayList<Object> arraylist2 = new ArrayList<Object>();
			InfoListEntity infolist2 = new InfoListEntity();
			infolist2.setResourceId("2");
			infolist2.setInfoId("234");
			arraylist2.add(infolist2);
			BaseConfig.INFO_TYPE = "2";
			fragment = new ContentFragment();
			bundle.putSerializable("infolist", arraylist2);
			bundle.putString("resids", "152");
			fragment.setArguments(bundle);
			break;
		case R.id.content_three_rl:
			ArrayList<Object> arraylist3 = new ArrayList<Object>();
			InfoListEntity infolist3 = new InfoListEntity();
			infolist3.setResourceId("3");
			infolist3.setInfoId("345");
			arraylist3.add(infolist3);
			BaseConfig.INFO_TYPE = "3";
			fragment = new ContentFragment();
			bundle.putSerializable("infolist", arraylist3);
			bundle.putString("resids", "152");
			fragment.setArguments(bundle);
			break;
		case R.id.content_four_rl:
			fragment = new PicBrowseFragment();
			// The String is stored through putSerializable, unlike "titleid", which uses
			// putString.
			bundle.putSerializable("resourceid", "152");
			bundle.putString("titleid", "152");
			fragment.setArguments(bundle);
			break;
		// For example, row 4 sets LIST_TYPE to "4" and opens InfoListFragment with resourceid "3",
		// isShowTop true and backType 1. Rows 1 to 9 differ only in this static value and the
		// title.
		case R.id.infolist_rl1:
			// 信息列表
			BaseConfig.LIST_TYPE = "1";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "纯列表");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl2:
			BaseConfig.LIST_TYPE = "2";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "无摘要");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl3:
			BaseConfig.LIST_TYPE = "3";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "有摘要");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl4:
			BaseConfig.LIST_TYPE = "4";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "左侧图");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl5:
			BaseConfig.LIST_TYPE = "5";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "右侧图");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl6:
			BaseConfig.LIST_TYPE = "6";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "图文混排");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl7:
			BaseConfig.LIST_TYPE = "7";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "大图标题");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl8:
			BaseConfig.LIST_TYPE = "8";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "纯图左一");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.infolist_rl9:
			BaseConfig.LIST_TYPE = "9";
			fragment = new InfoListFragment();
			bundle.putString("resourceid", "3");
			bundle.putString("title", "纯图右一");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			fragment.setArguments(bundle);
			break;
		// The praise, comment and weather rows get no arguments at all.
		case R.id.interaction_parise_rl:
			fragment = new PariserDemoFragment();
			break;
		case R.id.interaction_comment_rl:
			fragment = new CommentListFragment();
			break;
		case R.id.interaction_weather_rl:
			fragment = new WeatherHome();
			break;
		case R.id.interaction_tidbits_rl:
			// 爆料: the report home with its two tabs (everyone's reports, my reports)
			fragment = new FactHomeFragment();
			bundle.putString("title", "爆料");
			fragment.setArguments(bundle);
			break;
		// Both microblog rows open MicroBlogWhich and differ only in resourceid ("18" vs "6"),
		// title and type (1 vs 2).
		case R.id.interaction_microsina_rl:
			fragment = new MicroBlogWhich();
			bundle.putSerializable("resourceid", "18");
			bundle.putString("title", "新浪微博");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			bundle.putInt("type", 1);
			fragment.setArguments(bundle);
			break;
		case R.id.interaction_microqq_rl:
			fragment = new MicroBlogWhich();
			bundle.putSerializable("resourceid", "6");
			bundle.putString("title", "腾讯微博");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 1);
			bundle.putInt("type", 2);
			fragment.setArguments(bundle);
			break;
		case R.id.splash_one_rl:
			// 启动页面
			fragment = new SplashFragment();
			break;
		case R.id.splash_two_rl:
			// 启动页面
			fragment = new SplashFragment();
			break;
		// Not reached by any row registered in initView.
		default:
			break;
		}
		// 顶部页面进行转换
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, fragment).commit();
		// Runs right after the queued commit, whichever row was clicked.
		activity.showContent();
	}

}
