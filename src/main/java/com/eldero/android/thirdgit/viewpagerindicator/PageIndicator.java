package com.eldero.android.thirdgit.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager的页面指示器
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/** 绑定ViewPager */
	void setViewPager(ViewPager view);

	/** 绑定ViewPager并切到initialPosition页 */
	void setViewPager(ViewPager view, int initialPosition);

	/** 切换到指定页 */
	void setCurrentItem(int item);

	/** 页面变化时同时通知的监听 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/** 页面数据变化后刷新指示器 */
	void notifyDataSetChanged();
}
