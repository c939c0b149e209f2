/*
 * Holds a row's views in public fields that SuperAdapter fills by reflection, looking each field
 * up by its name.
 */
package com.zalveno.syxrmyy_patient.common.model;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewHolder {
	/**
	 * These fields must stay public for getField to find them, and their set limits what a row can
	 * bind, for example seven TextViews but only one ImageView.
	 */
	public ImageView mImageView_1;
	public TextView mTextView_1;
	public GridView mGridView_1;
	public RadioGroup mRadioGroup_1;
	public RadioButton mRadioButton_1;
	public RadioButton mRadioButton_2;
	public TextView mTextView_2;
	public TextView mTextView_3;
	public ListView mListView_1;
	public TextView mTextView_4;
	public TextView mTextView_5;
	public Button mButton_1;
	public TextView mTextView_6;
	public TextView mTextView_7;
    public CheckBox mCheckBox_1;
	// 用于根据holder设置为此holder添加属性（m+控件类型+控件序号）=(findViewById)

	public void setValue(String fieldName, View view) {
		try {
			// getField matches public fields by exact name only. A name with no field, such as
			// mTextView_8, or a view of the wrong type raises an exception that is printed and
			// swallowed, so that view is left unbound.
			Field field = getClass().getField(fieldName);
			field.set(this, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
