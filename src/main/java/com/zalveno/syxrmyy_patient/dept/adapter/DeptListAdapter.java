/*
 * Feeds a PinnedSectionListView from a flat list of DeptBean rows, each either a section title or
 * a department item according to getType(). Title rows are the pinned view type, so the list
 * paints the current section's title at the top. Title and item rows inflate different layouts,
 * and both expose a tv_dept_name text view for the name.
 */
package com.zalveno.syxrmyy_patient.dept.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.dept.model.DeptBean;
import com.zalveno.syxrmyy_patient.home.view.PinnedSectionListView;

import java.util.List;

/**
 * 科室列表：分组标题行（TITLE）与科室行（ITEM）
 */
public class DeptListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    /**
     * The list is kept by reference, not copied, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    private List<DeptBean> list;

    public DeptListAdapter(Context context, List<DeptBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, ListView recycles a row only into a row of the same type, and it
        // expects every getItemViewType result to lie in 0..1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == Constant.TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeptBean bean = list.get(position);
        boolean isTitle = bean.getType() == Constant.TITLE;
        // A recycled convertView comes from the same view type, so its layout already matches
        // isTitle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(isTitle ? R.layout.item_dept_title : R.layout.item_dept_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_dept_name)).setText(isTitle ? bean.getTitle_name() : bean.getItem_name());
        return convertView;
    }
}
