/*
 * Gives a ScrollView the same pull-down header as the refresh lists and tracks the drag itself in
 * onTouchEvent. The header sits at the top of an inner vertical layout, and every child added
 * later through addChild or any addView overload goes into that layout below it. Releasing past
 * the header height calls the listener's onRefresh, and onRefreshComplete hides the header again.
 */
package com.eldero.android.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView: 内部是一个竖直LinearLayout, 顶部为刷新头部, 内容用addChild加入。
 */
public class PushRefreshScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Halves the finger travel: a 120px drag reveals 60px of header.
	 */
	private static final int RATIO = 2;

	private final LinearLayout container;
	private final RefreshHeaderView headerView;
	private OnRefreshListener refreshListener;
	private boolean recording = false;
	private float startY;

	public PushRefreshScrollView(Context context) {
		this(context, null);
	}

	public PushRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		headerView = new RefreshHeaderView(context);
		inner.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		super.addView(inner, -1, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// container is assigned only after super.addView. While it is null, addView falls through
		// to the ScrollView itself; once it is set, later children go into the inner layout, since
		// a ScrollView holds only one direct child.
		container = inner;
	}

	/**
	 * 加入内容(排在刷新头部之后)
	 */
	public void addChild(View child) {
		container.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void addView(View child) {
		if (container == null) {
			super.addView(child);
		} else {
			container.addView(child);
		}
	}

	@Override
	public void addView(View child, int index) {
		if (container == null) {
			super.addView(child, index);
		} else {
			container.addView(child);
		}
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (container == null) {
			super.addView(child, params);
		} else {
			// The given params are copied into LinearLayout params so the inner layout accepts
			// them.
			container.addView(child, new LinearLayout.LayoutParams(params));
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (container == null) {
			super.addView(child, index, params);
		} else {
			container.addView(child, new LinearLayout.LayoutParams(params));
		}
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** 刷新结束 */
	public void onRefreshComplete() {
		headerView.refreshDone();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// No drag is tracked while a refresh runs, but the event still reaches ScrollView, so the
		// content keeps scrolling normally.
		if (headerView.getState() != RefreshHeaderView.REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only at the very top. If the finger goes down lower, the first
				// move that finds the view at the top starts tracking from that point instead.
				if (getScrollY() == 0) {
					recording = true;
					startY = event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!recording && getScrollY() == 0) {
					recording = true;
					startY = event.getY();
				}
				if (recording) {
					int distance = (int) ((event.getY() - startY) / RATIO);
					if (distance > 0 && getScrollY() == 0) {
						headerView.pull(distance);
						// Returning true consumes the move, so ScrollView does not also scroll the
						// content while the header is being pulled.
						return true;
					} else if (headerView.getState() != RefreshHeaderView.DONE) {
						// Dragging back above the start point, or after scrolling away from the
						// top, hides a partly shown header.
						headerView.setState(RefreshHeaderView.DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				recording = false;
				// Released at full header height, the header shows the spinner and the listener is
				// asked to refresh; released short of it, the header is hidden again.
				if (headerView.getState() == RefreshHeaderView.RELEASE_TO_REFRESH) {
					headerView.setState(RefreshHeaderView.REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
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
}
