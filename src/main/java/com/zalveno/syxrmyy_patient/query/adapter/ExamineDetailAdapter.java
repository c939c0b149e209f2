/*
 * Binds each ExamineDetail to a row of the detail layout. The row shows the name with the English
 * name, the result and describer text each followed by the unit, and a high, low or normal label
 * chosen from the sign.
 */
package com.zalveno.syxrmyy_patient.query.adapter;

import android.content.Context;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.query.model.ExamineDetail;

import java.util.List;

public class ExamineDetailAdapter extends SuperAdapter<ExamineDetail> {

	public ExamineDetailAdapter(Context context, List<ExamineDetail> objects) {
		super(context, objects);

	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position) {
		ExamineDetail examineDetail = list.get(position);

		viewHolder.mTextView_1.setText(examineDetail.getName() + "(" + examineDetail.getEnglish_name() + ")");
		viewHolder.mTextView_3.setText(examineDetail.getResult() + examineDetail.getUnit());
		viewHolder.mTextView_7.setText(examineDetail.getDescriber() + examineDetail.getUnit());

		// Only the exact strings "↑" and "↓" mark a value high or low, both drawn in red; any
		// other sign, including null, falls to normal.
		if ("↑".equals(examineDetail.getSign())) {
			viewHolder.mTextView_5.setText("偏高");
			viewHolder.mTextView_3.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.mTextView_5.setTextColor(context.getResources().getColor(R.color.red));

		} else if ("↓".equals(examineDetail.getSign())) {
			viewHolder.mTextView_5.setText("偏低");
			viewHolder.mTextView_3.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.mTextView_5.setTextColor(context.getResources().getColor(R.color.red));

			
		} else {
			// Every branch sets the label and both colors, so nothing from an earlier binding of
			// the same views is left over.
			viewHolder.mTextView_5.setText("正常");
			viewHolder.mTextView_3.setTextColor(context.getResources().getColor(R.color.text_c));
			viewHolder.mTextView_5.setTextColor(context.getResources().getColor(R.color.text_c));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.examine_detail_item;
	}
}
