/*
 * Generic list adapter that inflates the subclass row layout only when no recycled view is
 * supplied. It fills a ViewHolder by walking the row's views and assigning each one by type and
 * order to fields named like mTextView_2. Subclasses provide only the layout id and displayView,
 * which reads those fields. The per-type counters are shared instance state: they reset at the
 * start of each new row and carry on through nested groups, so numbering follows depth-first order
 * across the whole row.
 */
package com.zalveno.syxrmyy_patient.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalveno.frame.utils.PhoneService;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;

import java.util.List;

public abstract class SuperAdapter<T> extends ArrayAdapter<T> {

	protected LayoutInflater mInflater;
	protected Context context;
	protected List<T> list;
	/**
	 * Running per-type counters used to build field names; they are only meaningful during a
	 * single initHolder pass.
	 */
	private int count_textView = 0;
	private int count_imageView = 0;
	private int count_radioGroup = 0;
	private int count_button = 0;
	private int count_checkBox = 0;
	private int count_editText = 0;
	private int count_GridView = 0;
	private int count_listView = 0;

	public SuperAdapter(Context context, List<T> list) {
		super(context, 0, list);
		this.context = context;
		this.list = list;
		mInflater = PhoneService.getLayoutInflaterService(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of a NullPointerException.
		return list == null ? 0 : list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(getLayoutId(), parent, false);
			initHolder(holder, convertView, true);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored in its tag, so no reflection runs again for
			// it.
			holder = (ViewHolder) convertView.getTag();
		}
		displayView(holder, position);
		return convertView;
	}

	// 遍历布局中的控件，按类型和序号反射赋值给 holder 的对应字段
	private void initHolder(ViewHolder holder, View convertView, boolean isrest) {
		if (isrest) {
			count_textView = 0;
			count_imageView = 0;
			count_radioGroup = 0;
			count_button = 0;
			count_checkBox = 0;
			count_editText = 0;
			count_GridView = 0;
			count_listView = 0;
		}
		// Assumes the row's root is a ViewGroup; a layout whose root is a single view throws
		// ClassCastException.
		ViewGroup group = (ViewGroup) convertView;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Order matters. CheckBox, Button and EditText all extend TextView, so they are tested
			// before TextView. GridView and ListView are ViewGroups, so they are tested before the
			// generic recursion.
			if (child instanceof ImageView) {
				count_imageView++;
				holder.setValue("mImageView_" + count_imageView, child);
			} else if (child instanceof RadioGroup) {
				count_radioGroup++;
				holder.setValue("mRadioGroup_" + count_radioGroup, child);
				// Radio buttons are numbered from 1 within each RadioGroup instead of through a
				// shared counter, and the group's children are not walked any deeper.
				for (int j = 0; j < ((RadioGroup) child).getChildCount(); j++) {
					holder.setValue("mRadioButton_" + (j + 1), ((RadioGroup) child).getChildAt(j));
				}
			} else if (child instanceof CheckBox) {
				count_checkBox++;
				holder.setValue("mCheckBox_" + count_checkBox, child);
			} else if (child instanceof Button) {
				count_button++;
				holder.setValue("mButton_" + count_button, child);
			} else if (child instanceof EditText) {
				count_editText++;
				holder.setValue("mEditText_" + count_editText, child);
			} else if (child instanceof TextView) {
				count_textView++;
				holder.setValue("mTextView_" + count_textView, child);
			} else if (child instanceof GridView) {
				count_GridView++;
				holder.setValue("mGridView_" + count_GridView, child);
			} else if (child instanceof ListView) {
				count_listView++;
				holder.setValue("mListView_" + count_listView, child);
			} else if (child instanceof ViewGroup) {
				// Other containers are walked with the counters kept. For example, a root holding
				// a TextView and then a LinearLayout with two TextViews yields mTextView_1,
				// mTextView_2 and mTextView_3 in that order.
				initHolder(holder, child, false);
			}
		}
	}

	protected abstract int getLayoutId();

	protected abstract void displayView(ViewHolder holder, int position);

}
