/*
 * Adds load-more to pull-to-refresh. After inflation it takes a ListView child and listens to its
 * scrolling, and when the last row comes into view it calls the OnLoadListener once and shows a
 * loading footer. The caller ends a page with setLoading(false), or with setLoadingFinish() when
 * no data remains, which switches the footer to a no-more message. finish is never reset here, so
 * after setLoadingFinish no further loads fire.
 */
package com.zalveno.syxrmyy_patient.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新并在ListView滑到底部时加载更多
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	private ListView listView;
	private OnLoadListener onLoadListener;
	private TextView footer;
	/**
	 * atEnd records whether the previous scroll callback was already at the end, so staying at the
	 * bottom does not trigger repeated loads.
	 */
	private boolean loading, finish, atEnd;

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If there are several ListView children, the last one found is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
				listView.setOnScrollListener(this);
			}
		}
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		updateFooter();
	}

	// 没有更多数据，不再加载
	public void setLoadingFinish() {
		finish = true;
		loading = false;
		updateFooter();
	}

	private void updateFooter() {
		// Removing first keeps at most one footer. This needs listView, so it only works after
		// onFinishInflate has found a ListView child.
		listView.removeFooterView(footer);
		if (loading || finish) {
			footer.setText(finish ? "没有更多数据了" : "正在加载...");
			// The footer is not selectable.
			listView.addFooterView(footer, null, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with rows 15 to 19 visible out of 20, 15 + 5 >= 20 counts as the end; an
		// empty list never does.
		boolean end = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (end && !atEnd && !loading && !finish && onLoadListener != null) {
			setLoading(true);
			onLoadListener.onLoad();
		}
		atEnd = end;
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
