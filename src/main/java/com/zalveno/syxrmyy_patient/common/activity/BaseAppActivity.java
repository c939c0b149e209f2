/*
 * Base activity that sets the status bar to the primary color and binds the shared title bar views
 * from the layout returned by getTitleLayout. It also makes both left-side controls close the
 * activity. The protected view fields stay null until initTitleView runs.
 */
package com.zalveno.syxrmyy_patient.common.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveno.frame.activity.impl.MainActivity;
import com.zalveno.syxrmyy_patient.R;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseAppActivity extends MainActivity {

	protected LinearLayout title_layout;
	protected TextView title, tvLeft, tvRight;
	protected ImageView left, right;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void initTitleView() {
		// 设置状态栏颜色
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
		title_layout = (LinearLayout) findViewById(R.id.title_layout);
		title = (TextView) findViewById(R.id.title);
		left = (ImageView) findViewById(R.id.left);
		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvRight = (TextView) findViewById(R.id.tv_right);
		right = (ImageView) findViewById(R.id.right);
		// The left text always reads the back string, and one shared listener serves both the text
		// and the icon, so tapping either one closes the screen.
		tvLeft.setText(R.string.back);
		MyOnClickListener listener = new MyOnClickListener();
		tvLeft.setOnClickListener(listener);
		left.setOnClickListener(listener);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.title;
	}

	/**
	 * Applies the primary status bar color again, using the same call as initTitleView.
	 */
	protected void toggleTranslucent() {
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
	}

	/**
	 * Non-static inner class, so it keeps a reference to the outer activity and finishes it on any
	 * click.
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

}
