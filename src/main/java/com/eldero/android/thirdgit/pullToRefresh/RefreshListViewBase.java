/*
 * ListView base for both refresh lists. It adds the pull-down header as row 0 and, if asked, a
 * load-more footer after the data. onTouchEvent drives the header through pull, release and
 * refresh, while onScroll starts a load when the user has scrolled to the last row. Subclasses
 * receive onPullRefresh and onPullLoad and report back through refreshComplete and
 * loadMoreComplete. Outside scroll listeners are chained rather than replaced.
 */
package com.eldero.android.thirdgit.pullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带下拉刷新头部和加载更多尾部的ListView。
 * 头部是列表的第一行(位置0), 尾部在数据之后; 两者都不触发条目点击。
 */
abstract class RefreshListViewBase extends ListView implements AbsListView.OnScrollListener {

	/** 下拉距离与露出高度之比 */
	private static final int RATIO = 2;

	final RefreshHeaderView headerView;
	private LinearLayout footerView;
	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private TextView footerText;

	/**
	 * Switches read by the touch, footer and scroll code: canRefresh gates pulling, canLoadMore
	 * shows the footer, autoLoadMore chooses loading on scroll over loading on tap, and loading or
	 * loadFailed block automatic loading.
	 */
	boolean canRefresh = true;
	boolean canLoadMore = false;
	boolean autoLoadMore = true;
	boolean loadFailed = false;
	boolean loading = false;
	boolean moveToFirstItemAfterRefresh = false;

	/** 用户滑动过(自动加载只在用户滑动到底部时触发) */
	private boolean userScrolled = false;
	private boolean recording = false;
	private float startY;
	/**
	 * Holds the caller's listener, because this list keeps itself as the real scroll listener.
	 */
	private OnScrollListener outScrollListener;

	RefreshListViewBase(Context context, AttributeSet attrs, boolean withFooter) {
		super(context, attrs);
		headerView = new RefreshHeaderView(context);
		// Added with isSelectable false, so a tap on the header fires no item click, while the
		// adapter positions it shifts still count it as row 0.
		addHeaderView(headerView, null, false);
		if (withFooter) {
			initFooter(context);
		}
		// super is called directly because the overridden setOnScrollListener would only store
		// this object as the outside listener.
		super.setOnScrollListener(this);
	}

	private void initFooter(Context context) {
		// The outer layout stays in the list permanently; only footerContent is hidden, so the
		// header and footer counts never change.
		footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footerContent.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setTextColor(Color.DKGRAY);
		footerText.setPadding(pad / 2, 0, 0, 0);
		footerContent.addView(footerText);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the footer starts a load in any footer state; startLoadMore's guards
				// decide whether anything happens.
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		updateFooter();
	}

	/** 下拉刷新被触发 */
	abstract void onPullRefresh();

	/** 加载更多被触发 */
	abstract void onPullLoad();

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh && headerView.getState() != RefreshHeaderView.REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getFirstVisiblePosition() == 0) {
					recording = true;
					startY = event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!recording && getFirstVisiblePosition() == 0) {
					recording = true;
					startY = event.getY();
				}
				if (recording) {
					// Halves the finger travel, as in the scroll view: 120px of drag reveals 60px
					// of header.
					int distance = (int) ((event.getY() - startY) / RATIO);
					if (distance > 0 && getFirstVisiblePosition() == 0) {
						headerView.pull(distance);
						// Keeps row 0, the header, at the top while it grows, instead of letting
						// the list scroll.
						setSelection(0);
						return true;
					} else if (headerView.getState() != RefreshHeaderView.DONE) {
						headerView.setState(RefreshHeaderView.DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				recording = false;
				if (headerView.getState() == RefreshHeaderView.RELEASE_TO_REFRESH) {
					startRefresh();
				} else if (headerView.getState() == RefreshHeaderView.PULL_TO_REFRESH) {
					headerView.setState(RefreshHeaderView.DONE);
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 进入刷新状态并通知刷新
	 */
	void startRefresh() {
		// The state is set first so that startLoadMore refuses to run during the refresh;
		// setSelection(0) shows the now fully open header.
		headerView.setState(RefreshHeaderView.REFRESHING);
		setSelection(0);
		onPullRefresh();
	}

	/**
	 * 进入加载状态并通知加载更多
	 */
	void startLoadMore() {
		// A load is refused when there is no footer, load-more is off, a load is already running
		// or a refresh is in progress.
		if (footerView == null || !canLoadMore || loading
				|| headerView.getState() == RefreshHeaderView.REFRESHING) {
			return;
		}
		loading = true;
		loadFailed = false;
		// Clearing userScrolled means the next automatic load needs a new user scroll, so a list
		// still resting at the bottom does not trigger load after load.
		userScrolled = false;
		updateFooter();
		onPullLoad();
	}

	/**
	 * 刷新结束
	 */
	void refreshComplete() {
		headerView.refreshDone();
		if (moveToFirstItemAfterRefresh) {
			setSelection(0);
		}
	}

	/**
	 * 加载更多结束
	 */
	void loadMoreComplete() {
		loading = false;
		updateFooter();
	}

	/**
	 * Footer text priority is loading, then failed, then the idle hint, which depends on
	 * autoLoadMore.
	 */
	void updateFooter() {
		if (footerView == null) {
			return;
		}
		if (!canLoadMore) {
			footerContent.setVisibility(View.GONE);
			return;
		}
		footerContent.setVisibility(View.VISIBLE);
		if (loading) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在加载...");
		} else if (loadFailed) {
			footerProgress.setVisibility(View.GONE);
			footerText.setText("加载失败，点击重试");
		} else {
			footerProgress.setVisibility(View.GONE);
			footerText.setText(autoLoadMore ? "上拉加载更多" : "点击加载更多");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any drag or fling marks the list as scrolled by the user; this is what enables the
		// automatic load in onScroll.
		if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
			userScrolled = true;
		}
		if (outScrollListener != null) {
			outScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outScrollListener != null) {
			outScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// 到达底部且有数据时自动加载
		if (footerView != null && userScrolled && autoLoadMore && canLoadMore && !loading && !loadFailed
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
