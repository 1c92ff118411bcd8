/*
 * Wraps the shared pull-to-refresh list base with public setters and listener plumbing: the
 * setters write flags held by the base, and the ones that change the footer call updateFooter
 * straight away. The base's onPullRefresh and onPullLoad hooks are forwarded to the optional
 * OnRefreshListener and OnLoadMoreListener. doRefreshOnUIChanged is checked only on the first
 * layout pass, where it can start one automatic refresh.
 */
package com.eldero.android.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 刷新头部占列表第一行, 所以条目位置从1开始。
 */
public class SingleLayoutListView extends RefreshListViewBase {

	/** 下拉刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多监听 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	/**
	 * Must be set before the view's first layout; later changes are never read again.
	 */
	private boolean doRefreshOnUIChanged = false;
	/**
	 * Cleared on the first onLayout, so the automatic refresh is attempted at most once per view.
	 */
	private boolean firstLayout = true;

	public SingleLayoutListView(Context context) {
		this(context, null);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs, true);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	/** 是否可以下拉刷新 */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/** 是否可以加载更多(不可时隐藏尾部) */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		updateFooter();
	}

	/** 是否滑到底部自动加载更多(否则点击尾部加载) */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
		updateFooter();
	}

	/** 刷新完成后是否回到第一条 */
	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	/** 第一次显示时是否自动刷新 */
	public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
		this.doRefreshOnUIChanged = doRefreshOnUIChanged;
	}

	/** 上次加载是否失败(失败时点击尾部重试) */
	public void setLoadFailed(boolean loadFailed) {
		this.loadFailed = loadFailed;
		updateFooter();
	}

	/** 显示正在刷新的头部(不通知监听) */
	public void goRefresh() {
		if (canRefresh) {
			headerView.setState(RefreshHeaderView.REFRESHING);
			// Position 0 is the header row, so this scrolls the refreshing header into view.
			setSelection(0);
		}
	}

	/** 刷新结束 */
	public void onRefreshComplete() {
		refreshComplete();
	}

	/** 加载更多结束 */
	public void onLoadMoreComplete() {
		loadMoreComplete();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (firstLayout) {
			firstLayout = false;
			if (doRefreshOnUIChanged && canRefresh) {
				// Posted so it runs after the current layout pass has finished, rather than
				// starting a refresh in the middle of it.
				post(new Runnable() {
					@Override
					public void run() {
						startRefresh();
					}
				});
			}
		}
	}

	@Override
	void onPullRefresh() {
		// With no listener set the hook does nothing.
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	@Override
	void onPullLoad() {
		if (mLoadMoreListener != null) {
			mLoadMoreListener.onLoadMore();
		}
	}
}
