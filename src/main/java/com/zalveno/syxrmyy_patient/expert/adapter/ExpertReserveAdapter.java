/*
 * Binds a list of Dept objects to rows of the item_dept_item layout through SuperAdapter, writing
 * only each department's name into the row's first text view.
 */
package com.zalveno.syxrmyy_patient.expert.adapter;

import android.content.Context;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.dept.model.Dept;

import java.util.List;

public class ExpertReserveAdapter
        extends SuperAdapter<Dept> {
    public ExpertReserveAdapter(Context context, List<Dept> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dept_item;
    }

    @Override
    protected void displayView(ViewHolder vh, int position) {
        Dept dept = list.get(position);
        vh.mTextView_1.setText(dept.getDept_name());
    }
}
