package com.zalveno.syxrmyy_patient.common.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.view.MySwipeRefreshLayout;

public abstract class ReFreshActivity extends BaseAppActivity
		implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private MySwipeRefreshLayout refresh;
	private boolean isLoadMore = false;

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
		refresh.setRefreshing(false);
	}

	@Override
	public void onLoad() {
		isLoadMore = true;
		loadData();
		refresh.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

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
