/*
 * Base activity for a plain list screen. initContentView sets the title through the subclass hook,
 * binds the ListView, shows tv_empty while the adapter has no rows, and routes item clicks to this
 * activity. It then installs the subclass adapter and only after that calls loadData.
 */
package com.zalveno.syxrmyy_patient.common.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalveno.syxrmyy_patient.R;

public abstract class ListViewActivity extends BaseAppActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initContentView() {
        initTitle();
        listView = (ListView) findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setOnItemClickListener(this);
        setAdapter();
        loadData();
    }

    protected abstract void initTitle();

    protected abstract void loadData();

    /**
     * A null from getListAdapter throws a RuntimeException, so the screen fails during
     * initContentView instead of showing a list with no adapter.
     */
    public void setAdapter() {
        ListAdapter adapter = getListAdapter();
        if (adapter == null) {
            throw new RuntimeException("重写getListAdapter()方法，为listview设置适配器");
        }
        listView.setAdapter(adapter);
    }

    public abstract ListAdapter getListAdapter();

    /**
     * Does nothing by default, so subclasses override it only when rows must react to taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
