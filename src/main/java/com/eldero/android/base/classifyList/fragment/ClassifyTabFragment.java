/*
 * Shows a channel's categories as tabs, with each page built by ClassifyTabAdapter, and forwards
 * reading results to the page in view. Setup in onActivityCreated reads arguments, finds views,
 * and then wires the handler, adapter, indicator and ClassifyService in that order. Loading calls
 * getAllcolInfo and then requestAllcolUrl. The tab list changes only when the handler gets a
 * message with what 123, whose obj is copied into the adapter's list. A swipe that moves no pixels
 * while on the first page counts as a back press.
 */
package com.eldero.android.base.classifyList.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.classifyList.adapter.ClassifyTabAdapter;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.classifyList.model.ClassifyService;
import com.eldero.android.base.infolist.fragment.InfoListBannerFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ClassifyTabFragment extends Fragment implements View.OnClickListener {


	public ViewPager pager;

	public TabPageIndicator indicator;

	public Button back, setbtn;

	public TextView titleTxt;

	public View view;

	private String channelId, title;

	private int backType;

	private ClassifyTabAdapter adapter;

	private ClassifyService classifyService;

	private Handler handler;

	private ArrayList<ClassifyEntity> classifyList = new ArrayList<ClassifyEntity>();

	private ArrayList<ClassifyEntity> refreshList = new ArrayList<ClassifyEntity>();

	public String list_type;
	int max = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is cloned with the StyledIndicators theme, so the views in this layout,
		// such as the tab indicator, take that style.
		view = inflater.cloneInContext(
				new ContextThemeWrapper(getActivity(), R.style.StyledIndicators))
				.inflate(R.layout.classify_tab_fragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareParams();
		findViewById();
		initView();
	}

	public void findViewById() {
		back = (Button) view.findViewById(R.id.top_back_btn);
		setbtn = (Button) view.findViewById(R.id.top_setting_btn);
		titleTxt = (TextView) view.findViewById(R.id.top_title_txt);
		pager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		titleTxt.setText(title);

		if (backType == 1) {
			back.setBackgroundResource(R.drawable.top_backbtn_selector);
		} else if (backType == 2) {
			back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			setbtn.setVisibility(View.GONE);
		}

	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == ClassifyService.RESOURCE_INFO) {
					classifyService.getAllcolInfo(channelId);
				} else if (msg.what == 123) {
					refreshList = (ArrayList<ClassifyEntity>) msg.obj;
					showView();
				}
			}
		};

		// getChildFragmentManager nests the page fragments under this fragment, which
		// onActivityResult relies on to find the shown page. The adapter holds classifyList
		// itself, so showView refills it in place.
		adapter = new ClassifyTabAdapter(getChildFragmentManager(),
				classifyList);
		pager.setAdapter(adapter);

		indicator.setViewPager(pager);
		classifyService = new ClassifyService(getActivity(),handler);

		showFirstView();

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			// max 记录手指滑动时产生的最大偏移，当为0时说明是超过两页范围的回弹
			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
				// max stays 0 only while every report since the last idle is 0 pixels. The first
				// non-zero report is kept until the reset.
				if (max == 0) {
					max = Math.max(max, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				//回弹是在手指离开屏幕的时候产生的
				if (state == 0) {
					// State 0 is SCROLL_STATE_IDLE. Example: on page 0, a drag whose reports were
					// all 0 pixels leaves max at 0, so back is clicked; a drag that reported 120
					// pixels does not click it. The pager must also not hold exactly one child
					// view. max is reset for the next gesture either way.
					if (max == 0 && pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});

		back.setOnClickListener(this);
		setbtn.setOnClickListener(this);
	}

	public void prepareParams() {
		Bundle bundle = getArguments();
		list_type = bundle.getString("list_type");
		channelId = bundle.getString("channelId");
		title = bundle.getString("title");
		backType = bundle.getInt("backType");
		// A missing "from" is not a tab source. A "tab" source forces backType 0,
		// which makes back do nothing.
		String fromType = bundle.getString("from");
		if ("tab".equals(fromType)) {
			backType = 0;
		}
	}

	private void showFirstView() {
		// A RESOURCE_INFO message from the service runs getAllcolInfo again for the same channel.
		classifyService.getAllcolInfo(channelId);
		classifyService.requestAllcolUrl(channelId);
	}

	private void showView() {
		classifyList.clear();
		classifyList.addAll(refreshList);
		adapter.notifyDataSetChanged();
		// Both the adapter and the indicator are notified, so the pages and the tab labels follow
		// the new list.
		indicator.notifyDataSetChanged();
	}

	/*
	 * 上方的点击事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_back_btn:
			// backType 1 opens the slide menu, 2 finishes the host, and any other value does
			// nothing, including the 0 set for a tab source.
			if (backType == 1) {
				((SlideMenuActivity) getActivity()).showMenu();
			} else if (backType == 2) {
				getActivity().finish();
			}
			break;
		// This branch requires the host activity to be a SlideMenuActivity, or the cast throws.
		case R.id.top_setting_btn:
			((SlideMenuActivity) getActivity()).showSecondaryMenu();
			break;

		}

	}
	
	/* 监听当子列表有阅读过的信息回调的事件
	 * 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 33 || resultCode == 44){
			if(data != null && "readok".equals(data.getStringExtra("result"))){
				// The shown page is looked up by the tag FragmentPagerAdapter gives its fragments,
				// android:switcher:<pager id>:<position>. For pager id 7 and page 2, that tag is
				// android:switcher:7:2. Only an InfoListFragment or InfoListBannerFragment page
				// receives the data; any other page ignores it.
				Fragment f = getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":"
						+ pager.getCurrentItem());
				if(f instanceof InfoListFragment){
					InfoListFragment infoListFra = (InfoListFragment)f;
					infoListFra.getResultData(data);
				}else if(f instanceof InfoListBannerFragment){
					InfoListBannerFragment infoListFra = (InfoListBannerFragment)f;
					infoListFra.getResultData(data);
				}
			}
		}
	}

}
