/*
 * Binds each Examine in the inherited list to a row of the examine list layout, showing its name,
 * the date part of its date and its id.
 */
package com.zalveno.syxrmyy_patient.query.adapter;

import android.content.Context;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.query.model.Examine;

import java.util.List;

public class ExamineAdapter extends SuperAdapter<Examine> {

	public ExamineAdapter(Context context, List<Examine> objects) {
		super(context, objects);
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position) {

		Examine examine = list.get(position);

		viewHolder.mTextView_2.setText(examine.getName());

		// Keeps the text before the first space, so "A B" shows as "A"; a value without a space
		// shows whole.
		viewHolder.mTextView_4.setText(examine.getDate().split(" ")[0]);

		viewHolder.mTextView_6.setText(examine.getId());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.examine_list_item;
	}

}
