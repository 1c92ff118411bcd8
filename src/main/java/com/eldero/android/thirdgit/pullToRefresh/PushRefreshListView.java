/*
 * A list with the pull-down header only. The base gets no footer, so its load-more path returns
 * early and onPullLoad has nothing to do. A completed pull calls onRefresh on the listener, and
 * the owner ends it with onRefreshComplete.
 */
package com.eldero.android.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 下拉刷新的ListView。刷新头部占列表第一行。
 */
public class PushRefreshListView extends RefreshListViewBase {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 头部的最近更新时间 */
	public TextView lastUpdatedTextView;

	private OnRefreshListener refreshListener;

	public PushRefreshListView(Context context) {
		this(context, null);
	}

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, false);
		// Exposes the header's update-time label so owners can set its text directly.
		lastUpdatedTextView = headerView.lastUpdatedTextView;
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** 刷新结束 */
	public void onRefreshComplete() {
		refreshComplete();
	}

	@Override
	void onPullRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	@Override
	void onPullLoad() {
	}
}
