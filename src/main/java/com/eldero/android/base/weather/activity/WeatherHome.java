/*
 * Hosts one weather page per saved city in a ViewPager, with the title naming the current city. It
 * exposes a static handler that other screens post to: message 0 rereads the saved cities and
 * rebuilds the pager at the current position, and message 1 does the same after moving to the page
 * in arg1. Page changes update the title and the background animations, and an idle swipe on the
 * first page opens the host's menu through the back button. The static fields are shared with
 * other classes and are cleared in onDestroyView only while they still point at this fragment's
 * views.
 */
package com.eldero.android.base.weather.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.base.weather.model.WeatherCityEntity;
import com.eldero.android.base.weather.model.WeatherDbManager;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class WeatherHome extends Fragment implements View.OnClickListener {
	/**
	 * Static so it can be read without a reference to this fragment.
	 */
	public static String resourceid = ""; 
	private View view;
	private ViewPager viewPager;
	private FragmentStatePagerAdapter adapter;
	private TextView weather_title;
	private Fragment fragment;
	/**
	 * Page to show after each rebuild; updated on page selection and by message 1.
	 */
	private int position = 0;
	public static ImageSwitcher weather_bg;
	public static ArrayList<WeatherCityEntity> cityEntities;
	private Button backbtn;
	private Button setbtn;
	/**
	 * Static entry point used by WeatherAddCity; null after this view is destroyed.
	 */
	public static Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.weather_home, null);

		findViewById();
		initView();
		return view;

	}

	@SuppressLint("NewApi")
    private void findViewById() {
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		weather_title = (TextView) view.findViewById(R.id.weather_title);
		weather_bg = (ImageSwitcher) view.findViewById(R.id.weather_bg);

		backbtn = (Button) view.findViewById(R.id.weather_backbtn);
		setbtn = (Button) view.findViewById(R.id.weather_setbtn);
		// Opened without arguments (or without the key) the resource id is "".
		resourceid = getArguments() == null ? "" : getArguments().getString("resourceid", "");
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					position = msg.arg1;
					chagePager();
				}else if(msg.what == 0){
					chagePager();
				}
			}
		};
		backbtn.setOnClickListener(this);
		setbtn.setOnClickListener(this);
		// 当页面切换时候修改标题
		viewPager.setOnPageChangeListener(pageChangeListener);
		// ImageSwitcher图片加载
		weather_bg.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				return imageView;
			}
		});
		chagePager();
	}

	@Override
	public void onResume() {
	    super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Clear the shared references only if they still belong to this view.
		if (weather_bg == view.findViewById(R.id.weather_bg)) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
			weather_bg = null;
		}
		super.onDestroyView();
	}
	
	private void chagePager() {
		WeatherDbManager weatherdb = new WeatherDbManager(getActivity());
		// The title reads index 0, so at least one saved city must exist.
		cityEntities = weatherdb.getMyCitys();
		weather_title.setText(cityEntities.get(0).getCityName() + "天气");
		
		weather_bg.setImageResource(R.drawable.weather_2);

		// ViewPager添加adapter
		adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		int max=0;

		@Override
		public void onPageSelected(int index) {
			// 根据位置，改变title
			position = index;
			weather_title.setText(cityEntities.get(position).getCityName() + "天气");
			// 图片切换加动画
			weather_bg.setInAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.imageswitcher_enter));
			weather_bg.setOutAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.imageswitcher_out));
		}

		/**
		 * 记录一次滑动中的偏移像素，max为0说明本次滑动pager没有移动。
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			if (max == 0) {
		       	// Stores the first offset reported in a drag and keeps it until idle; an offset of
		       	// 0 keeps it at 0.
		       	max = Math.max(max, positionOffsetPixels);
			}
		}

		/**
		 * 静止时(state = 0)，若在第一页且没有移动，则打开左侧菜单
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == 0) {
				// Example: on page 0 a rightward swipe cannot move the pager, offsets stay 0, so
				// on idle the back button is clicked and the menu opens; with any movement max is
				// nonzero and nothing happens.
				if (max == 0 && viewPager.getCurrentItem() == 0 && viewPager.getChildCount() != 1) {
					backbtn.performClick();
				}
				max = 0;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Outside HomeSlideActivity either button just closes the activity.
		if (!(getActivity() instanceof HomeSlideActivity)) {
			getActivity().finish();
			return;
		}
		HomeSlideActivity activity = (HomeSlideActivity) getActivity();
		switch (v.getId()) {
		case R.id.weather_backbtn:
			activity.showMenu();
			break;
		case R.id.weather_setbtn:
			activity.showSecondaryMenu();
			break;
		default:
			break;
		}
	}
	
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int index) {
			// Each page is a new WeatherWhichCity built from the city at that index.
			fragment = WeatherWhichCity.getWhichFragment(cityEntities.get(index));

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;

		}

		@Override
		public int getCount() {
			return cityEntities.size();
		}

	}
}
