/*
 * Adds a load-more footer to the shared refresh list and routes both of its triggers to one
 * listener. A header pull calls onPullDownRefresh, and reaching the end or tapping the footer
 * calls onPullUpRefresh. The owner ends either one with onRefreshComplete.
 */
package com.eldero.android.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、滑到底部加载更多的ListView。
 * 刷新头部占列表第一行, 所以条目位置从1开始。
 */
public class PullRefeshAndLoadMore extends RefreshListViewBase {

	public interface OnRefreshListener {
		/** 下拉刷新 */
		void onPullDownRefresh();

		/** 加载更多 */
		void onPullUpRefresh();
	}

	private OnRefreshListener refreshListener;

	public PullRefeshAndLoadMore(Context context) {
		this(context, null);
	}

	public PullRefeshAndLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs, true);
		// initFooter ran inside super while canLoadMore was still false, which hid the footer;
		// updateFooter runs again so the footer shows now that load-more is on.
		canLoadMore = true;
		updateFooter();
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** 刷新或加载更多结束 */
	public void onRefreshComplete() {
		// Only a running refresh is closed, so ending a load-more does not reset the header or its
		// update time; loading is cleared in every case.
		if (headerView.getState() == RefreshHeaderView.REFRESHING) {
			refreshComplete();
		}
		loadMoreComplete();
	}

	@Override
	void onPullRefresh() {
		if (refreshListener != null) {
			refreshListener.onPullDownRefresh();
		}
	}

	@Override
	void onPullLoad() {
		if (refreshListener != null) {
			refreshListener.onPullUpRefresh();
		}
	}
}
