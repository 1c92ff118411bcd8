/*
 * Shows a two-tab ViewPager under a themed tab indicator, with a top bar whose buttons open the
 * host SlideMenuActivity's menus. The first tab is a ShopListItem product list and the second a
 * ShopMyshop account page. onActivityCreated fixes the order of setup: views are found and the
 * static TITLE list is rebuilt, then titles and button handlers are set, then the TabPager adapter
 * is made, and only then is it bound to the pager and indicator. A static listener, shared by
 * every instance, is told of each page selection. A swipe on the first page that does not move the
 * pager opens the side menu.
 */
package com.eldero.android.base.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.viewpagerindicator.TabPageIndicator;
import com.eldero.util.Constant;

import java.util.ArrayList;

public class ShopList extends Fragment { 
	private ViewPager pager;
	protected TabPageIndicator indicator;
	protected FragmentPagerAdapter adapter;
	/**
	 * Static, so shared by every instance: findView replaces it with an empty list on each
	 * onActivityCreated, prepareParams fills it, and TabPager takes its page count and titles from
	 * it.
	 */
	protected static ArrayList<String> TITLE;
	private View root;
	/**
	 * Static and set only through setonPositionChangedListener; it may be null, so every use
	 * checks it first.
	 */
	protected static onPositionChangedListener monPositionChangedListener;
	protected Button back;
	protected RelativeLayout top_layout;
	/**
	 * Holds the first nonzero pixel offset reported during a scroll and is reset to 0 when the
	 * pager goes idle, so 0 at idle means the pager never moved.
	 */
	private int max = 0;
	protected Bundle bundle;
	protected Fragment fragment;
	protected TextView top_text;
	private Button top_setting_btn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The indicator takes its look from the StyledIndicators theme, so the inflater is cloned
		// with that theme instead of the fragment's own.
		ContextThemeWrapper context = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);

		root = inflater.cloneInContext(context).inflate(
				R.layout.shop_activity_classify2, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/** 初始平台 **/
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		findView();
		prepareParams();
		// The adapter must exist before setAdapter below, and TITLE must already hold its titles
		// because the adapter's count comes from it.
		this.chagePager();
		pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		// With a single title the tab strip is hidden; with the two titles added in prepareParams
		// it stays visible.
		if (TITLE.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				if (monPositionChangedListener != null)
					monPositionChangedListener.positionSelected(arg0);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (max == 0)
					max = Math.max(max, arg2);
			}

			public void onPageScrollStateChanged(int arg0) {
				// State 0 is idle. Example: on page 0 the user drags toward the edge, the pager
				// cannot move, and the offset stays 0, so max is still 0 at idle and back is
				// clicked, opening the menu. Had the drag reached page 1, the offset would be
				// positive and nothing happens. The click is skipped when exactly one child view
				// is attached, and max is reset for the next gesture.
				if (arg0 == 0) {
					if (max == 0) {
						if (pager.getCurrentItem() == 0) {
							if (pager.getChildCount() != 1) {
								back.performClick();
							}
						}
					}
					max = 0;
				}
			}
		});
	}

	private void findView() {
		TITLE = new ArrayList<String>();
		back = (Button) root.findViewById(R.id.back);
		top_setting_btn = (Button) root.findViewById(R.id.top_setting_btn);
		top_layout = (RelativeLayout) root.findViewById(R.id.top);
		top_text = (TextView) root.findViewById(R.id.title);
	}

	/**
	 * 标题切换事件
	 */
	public void indicatorListener() {
		// Page selections go to the static listener, and scroll callbacks drive the same
		// edge-swipe menu gesture as in onActivityCreated.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				if (monPositionChangedListener != null)
					monPositionChangedListener.positionSelected(arg0);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (max == 0)
					max = Math.max(max, arg2);
			}

			public void onPageScrollStateChanged(int arg0) {
				if (arg0 == 0) {
					if (max == 0) {
						if (pager.getCurrentItem() == 0) {
							if (pager.getChildCount() != 1) {
								back.performClick();
							}
						}
					}
					max = 0;
				}
			}
		});
	}

	/**
	 * 初始化pager适配器
	 */
	public void chagePager() {
		// Uses the child fragment manager, so the page fragments belong to this fragment rather
		// than to the activity.
		adapter = new TabPager(getChildFragmentManager());
	}

	public static void setonPositionChangedListener(
			onPositionChangedListener mon) {
		monPositionChangedListener = mon;
	}

	/**
	 * positionSelected receives the index of the newly selected tab, 0 being the product list.
	 */
	public interface onPositionChangedListener {
		public void positionSelected(int position);
	}

	/**
	 * 设置首页参数
	 */
	public void prepareParams() {
		Bundle mBundle = this.getArguments();
		top_text.setText("打折");
		/** 定义主界面标题内容 **/
		TITLE.add("商品列表");
		TITLE.add("我的订单");
		// back opens the host's main menu and top_setting_btn its secondary menu; the host must be
		// a SlideMenuActivity for either cast to succeed.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlideMenuActivity) getActivity()).showMenu();
			}
		});
		top_setting_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlideMenuActivity) getActivity()).showSecondaryMenu();
			}
		});
	}

	/**
	 * 分类PAGER
	 * 
	 */
	class TabPager extends FragmentPagerAdapter {
		public TabPager(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 gets a ShopListItem with arguments classifyid "2", its title and its
			// position; ShopListItem reads classifyid from these arguments in initView, so they
			// must be set here. Every other position gets a ShopMyshop. Either result is also kept
			// in the outer fragment field.
			if(position == 0){
				fragment = new ShopListItem();
				bundle = new Bundle();
				bundle.putString("classifyid", "2");
				bundle.putString("title", TITLE.get(position));
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
			}else{
				fragment =  new ShopMyshop();
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			// Count and titles both come from TITLE, so the number of tabs equals the number of
			// titles.
			return TITLE.size();
		}
	}
}
