/*
 * Shows each Body entry as a row holding only its symptom name, reusing the item_dept_item layout
 * through SuperAdapter's ViewHolder.
 */
package com.zalveno.syxrmyy_patient.diagnose.adapter;

import android.content.Context;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.diagnose.model.Body;

import java.util.List;

public class SymptomAdapter extends SuperAdapter<Body> {
    public SymptomAdapter(Context context, List<Body> objects) {
        super(context, objects);
    }

    @Override
    protected void displayView(ViewHolder holder, int position) {
        Body body=list.get(position);
        // Only mTextView_1 is filled; the part name and symptom id that Body also carries are not
        // displayed by this adapter.
        holder.mTextView_1.setText(body.getSymptom_name());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dept_item;
    }
}
