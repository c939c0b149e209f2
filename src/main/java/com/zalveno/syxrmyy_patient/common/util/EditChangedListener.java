/*
 * Keeps an icon's visibility in step with an edit field: it shows the image whenever the field
 * holds text and hides it once the field is emptied. The before-change and on-change callbacks
 * only write log lines.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class EditChangedListener implements TextWatcher {
	public ImageView img;

	public EditChangedListener(ImageView img) {
		this.img = img;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		Log.e("----befor", "befor");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.e("-----Changed", "Changed");
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.e("-----after", "after");
		if (s.length() == 0) {
			// INVISIBLE keeps the image's layout space, so neighbouring views don't shift.
			img.setVisibility(View.INVISIBLE);
		} else {
			img.setVisibility(View.VISIBLE);
		}
	}
}
