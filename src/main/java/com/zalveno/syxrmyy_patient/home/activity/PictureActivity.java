/*
 * Shows one guide image chosen by the title string passed under key_1. initContentView sets the
 * screen title from the bundle, reads that text back and switches on it to load the matching
 * mipmap into the image view through ImageCache.
 */
package com.zalveno.syxrmyy_patient.home.activity;

import android.widget.ImageView;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.util.ImageCache;

public class PictureActivity
        extends BaseAppActivity {
    ImageView image;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    public void initContentView() {
        title.setText((String) bundle.get("key_1"));
        image = (ImageView) findViewById(R.id.image);
        // Reading the displayed text means a missing key_1 yields an empty string here and falls
        // to the default case.
        String info = title.getText().toString();
        
        // Matching is by exact string. For example, key_1 set to 医院文化 by HomeFragment selects
        // ic_hospital_culture. Any title not listed leaves the image view empty.
        switch (info) {
            case "患者出院流程图":
                ImageCache.setImageBitmapDrawable(
                        this, R.mipmap.ic_guide1, image, true);
                break;
            case "农合住院患者须知":
                ImageCache.setImageBitmapDrawable(
                        this, R.mipmap.ic_guide2, image, true);
                break;
            case "住院处服务承诺":
                ImageCache.setImageBitmapDrawable(
                        this, R.mipmap.ic_guide3, image, true);
                break;
            case "住院处工作制度":
                ImageCache.setImageBitmapDrawable(
                        this, R.mipmap.ic_guide4, image, true);
                break;

            case "医院文化":
                ImageCache.setImageBitmapDrawable(
                        this, R.mipmap.ic_hospital_culture, image, true);
                break;
            default:
                break;
        }
    }
}
