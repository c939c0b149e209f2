/*
 * Binds each Disease record into a row of the disease_list_item layout, with SuperAdapter
 * supplying the list and ViewHolder and calling displayView for every visible position.
 */
package com.zalveno.syxrmyy_patient.diagnose.adapter;

import android.content.Context;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.diagnose.model.Disease;

import java.util.List;

public class DiseaseAdapter extends SuperAdapter<Disease> {
    public DiseaseAdapter(Context context, List<Disease> objects) {
        super(context, objects);
    }

    @Override
    protected void displayView(ViewHolder holder, int position) {
        // Four text views per row: the name and content appear as they are, while the affected
        // part and the department follow fixed Chinese labels.
        Disease disease=list.get(position);
        holder.mTextView_1.setText(disease.getDisease_name());
        holder.mTextView_2.setText("患病部位："+disease.getPart());
        holder.mTextView_3.setText("就诊科室："+disease.getMedical_dept());
        holder.mTextView_4.setText(disease.getContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.disease_list_item;
    }
}
