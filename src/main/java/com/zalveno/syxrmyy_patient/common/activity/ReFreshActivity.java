/*
 * Base activity for a list inside MySwipeRefreshLayout that supports pull-to-refresh and
 * load-more. Both gestures end up in the subclass loadData, and isLoadMore tells it which gesture
 * made the call. The first load in initContentView runs before any listener is attached, with
 * isLoadMore still false.
 */
package com.zalveno.syxrmyy_patient.common.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.view.MySwipeRefreshLayout;

public abstract class ReFreshActivity extends BaseAppActivity
		implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener,
		AdapterView.OnItemClickListener {

	private ListView listView;
	protected MySwipeRefreshLayout refresh;
	/**
	 * False for the first load and for pull-to-refresh, true only for load-more; subclasses read
	 * it inside loadData.
	 */
	protected boolean isLoadMore = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_refresh;
	}

	@Override
	public void initContentView() {
		listView = (ListView) findViewById(R.id.lv_refresh);
		refresh = (MySwipeRefreshLayout) findViewById(R.id.rl_refresh);
		refresh.setColorSchemeResources(R.color.colorPrimary);
		setAdapter();
		loadData();
		refresh.setOnRefreshListener(this);
		refresh.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		isLoadMore = false;
		loadData();
		// The spinner is cleared as soon as loadData returns, so if loadData starts asynchronous
		// work the indicator stops before the data arrives.
		refresh.setRefreshing(false);
	}

	@Override
	public void onLoad() {
		isLoadMore = true;
		loadData();
		// Clears the load-more indicator right after loadData returns, with the same timing as
		// onRefresh.
		refresh.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	/**
	 * On the first call with no empty view, creates a TextView and inserts it into the refresh
	 * layout's parent at the refresh layout's index, which places it just before the refresh
	 * layout. Later calls only change its text. An existing empty view that is not a TextView
	 * makes the cast throw ClassCastException.
	 */
	protected void setEmpty(String text) {
		TextView empty = (TextView) listView.getEmptyView();
		if (empty == null) {
			empty = new TextView(this);
			((ViewGroup) refresh.getParent()).addView(empty, ((ViewGroup) refresh.getParent()).indexOfChild(refresh));
			listView.setEmptyView(empty);
		}
		empty.setText(text);
	}

	/**
	 * Throws a RuntimeException when the subclass returns a null adapter, which stops
	 * initContentView before the first loadData.
	 */
	public void setAdapter() {
		ListAdapter adapter = getListAdapter();
		if (adapter == null) {
			throw new RuntimeException("重写getListAdapter()方法，为listview设置适配器");
		}
		listView.setAdapter(adapter);
	}

	public abstract void loadData();

	public abstract ListAdapter getListAdapter();

}
