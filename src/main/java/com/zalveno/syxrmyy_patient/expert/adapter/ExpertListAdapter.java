/*
 * Binds a list of Expert objects to rows of the expert_list_item layout through the shared
 * SuperAdapter base. The constructor passes context and data to the base, then initializes the
 * image loader. displayView fills one row from the Expert at the given position, loading the
 * avatar URL into the first image view and the name into the first text view.
 */
package com.zalveno.syxrmyy_patient.expert.adapter;

import android.content.Context;

import com.zalveno.frame.utils.ImageLoaderTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.expert.model.Expert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertListAdapter
        extends SuperAdapter<Expert> {

    public ExpertListAdapter(Context context, List<Expert> data) {
        super(context, data);
        // Runs during construction, before any row is bound, because displayView uses the shared
        // ImageLoader instance.
        ImageLoaderTool.initImageLoader(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expert_list_item;
    }

    @Override
    protected void displayView(ViewHolder vh, int position) {
        Expert expert = list.get(position);
        // A null or empty avatar URL skips loading, so the row's image view keeps whatever
        // drawable it already has.
        if (null != expert.getAvatar() && !"".equals(expert.getAvatar())) {
            ImageLoader.getInstance().displayImage(expert.getAvatar(), vh.mImageView_1, ImageLoaderTool.getDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());
        }
        vh.mTextView_1.setText(expert.getName());
    }
}
