/*
 * Screen with four hospital guide entries. Tapping one stores that guide's title under key_1 in
 * the inherited param map and opens PictureActivity. PictureActivity reads the title back and
 * picks the image that matches it.
 */
package com.zalveno.syxrmyy_patient.home.activity;

import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.utils.IntentTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;

public class HospitalGuideActivity
        extends BaseAppActivity
        implements View.OnClickListener {
    TextView tv_guide1, tv_guide2, tv_guide3, tv_guide4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_guide;
    }

    @Override
    public void initContentView() {
        // title is a view inherited from BaseAppActivity and is available once initContentView is
        // called.
        title.setText(R.string.hospital_guide);
        tv_guide1 = (TextView) findViewById(R.id.tv_guide1);
        tv_guide2 = (TextView) findViewById(R.id.tv_guide2);
        tv_guide3 = (TextView) findViewById(R.id.tv_guide3);
        tv_guide4 = (TextView) findViewById(R.id.tv_guide4);
        tv_guide1.setOnClickListener(this);
        tv_guide2.setOnClickListener(this);
        tv_guide3.setOnClickListener(this);
        tv_guide4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each title string must exactly match a case in PictureActivity.initContentView,
        // otherwise that screen shows the title with no image.
        switch (v.getId()) {
            case R.id.tv_guide1:
                param.put("key_1", "患者出院流程图");
                break;
            case R.id.tv_guide2:
                param.put("key_1", "农合住院患者须知");
                break;
            case R.id.tv_guide3:
                param.put("key_1", "住院处服务承诺");
                break;
            case R.id.tv_guide4:
                param.put("key_1", "住院处工作制度");
                break;

            default:
                break;
        }
        // Runs for every click, including the default case. param is an activity field reused
        // across clicks, so each click puts its own title over key_1 before the intent is built.
        startActivity(IntentTool.getIntent(this, PictureActivity.class, param));
    }

}
