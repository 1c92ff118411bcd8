/*
 * Builds a horizontal row of text tabs, one per adapter page, inside a horizontal scroller and
 * keeps the selected tab in step with the bound pager. setViewPager registers this view as the
 * pager's listener and calls notifyDataSetChanged, which rebuilds the tabs from getPageTitle.
 * setCurrentItem is the common path for clicks, pager selections and binding: it marks one tab
 * selected, moves the pager and posts a smooth scroll that centres the tab. Page callbacks are
 * forwarded to the optional mListener.
 */
package com.eldero.android.thirdgit.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签页指示器: 每页一个标签(文字取PagerAdapter.getPageTitle), 点击切换页面,
 * 随页面切换选中并滚动到可见。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private static final CharSequence EMPTY_TITLE = "";

	private static final int COLOR_TEXT = 0xFF555555;
	private static final int COLOR_TEXT_SELECTED = 0xFF376CCC;
	private static final int COLOR_BG_SELECTED = 0xFFE3ECFA;

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mSelectedTabIndex;
	/**
	 * Pending centring scroll, kept so a newer selection or detaching can cancel it and attaching
	 * can post it again.
	 */
	private Runnable mTabSelector;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		public void onClick(View view) {
			TabView tabView = (TabView) view;
			// When the tapped tab is already the pager's page, setCurrentItem is called directly
			// so the tab is still re-selected and re-centred; otherwise the pager's onPageSelected
			// callback leads there.
			final int oldSelected = mViewPager.getCurrentItem();
			final int newSelected = tabView.getIndex();
			mViewPager.setCurrentItem(newSelected);
			if (oldSelected == newSelected) {
				setCurrentItem(newSelected);
			}
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 标签不满一屏时撑满宽度
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Only with an exact width does the tab row stretch to the viewport, so tabs whose total
		// width is smaller spread out through their layout weight.
		setFillViewport(widthMode == MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void animateToTab(final int position) {
		final View tabView = mTabLayout.getChildAt(position);
		// No tab exists at that position, for example before the tabs are built, so nothing is
		// scrolled.
		if (tabView == null) {
			return;
		}
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		mTabSelector = new Runnable() {
			public void run() {
				// Centres the tab; for example, tab left 500, tab width 100 and scroller width 400
				// give 500 - 150 = 350.
				final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				// Cleared after running so onAttachedToWindow does not post a finished scroll
				// again.
				mTabSelector = null;
			}
		};
		post(mTabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null) {
			post(mTabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
	}

	private void addTab(int index, CharSequence text) {
		final TabView tabView = new TabView(getContext());
		tabView.mIndex = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);
		tabView.setText(text);
		// Weight 1 with WRAP_CONTENT shares any spare row width equally between the tabs once
		// fillViewport stretches the row.
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(arg0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (mListener != null) {
			mListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// This calls the pager's setCurrentItem again with the page it has just selected.
		setCurrentItem(arg0);
		if (mListener != null) {
			mListener.onPageSelected(arg0);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			// Clears this view from the previous pager's listener slot.
			mViewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Tabs are always rebuilt from scratch, so any tab state other than the selection is lost.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			addTab(i, title);
		}
		// Clamps a stale selection into range; for example, index 5 with 3 pages becomes 2. With
		// zero pages the index is kept and no tab is selected.
		if (count > 0 && mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		final int tabCount = mTabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = mTabLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				// Only the matching tab triggers a centring scroll, so an index with no tab
				// selects nothing and scrolls nowhere.
				animateToTab(item);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * 一个标签
	 */
	private class TabView extends TextView {
		private int mIndex;

		public TabView(Context context) {
			super(context);
			float density = context.getResources().getDisplayMetrics().density;
			int padH = (int) (16 * density);
			int padV = (int) (10 * density);
			setPadding(padH, padV, padH, padV);
			setGravity(Gravity.CENTER);
			setSingleLine(true);
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			// The state list returns the first matching entry, so the selected state must come
			// before the empty default set.
			setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} },
					new int[] { COLOR_TEXT_SELECTED, COLOR_TEXT }));
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(COLOR_BG_SELECTED));
			bg.addState(new int[] {}, new ColorDrawable(0x00000000));
			setBackgroundDrawable(bg);
		}

		public int getIndex() {
			return mIndex;
		}
	}
}
