/*
 * Binds each Question to the question_item layout. SuperAdapter gets the layout from getLayoutId
 * and calls displayView with a holder and position, which fills the avatar image and four text
 * views from the list entry at that position.
 */
package com.zalveno.syxrmyy_patient.question.adapter;

import android.content.Context;

import com.zalveno.frame.utils.ImageLoaderTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.common.util.DateUtil;
import com.zalveno.syxrmyy_patient.question.model.Question;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuestionAdapter extends SuperAdapter<Question> {

    public QuestionAdapter(Context context, List<Question> list)
    {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_item;
    }

    @Override
    protected void displayView(ViewHolder holder, int position) {
        Question question = list.get(position);
        // The shared ImageLoader loads the avatar URL asynchronously, using the display options
        // and first-display listener from ImageLoaderTool.
        ImageLoader.getInstance().displayImage(question.getAvatar(), holder.mImageView_1, ImageLoaderTool.getDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());
        holder.mTextView_1.setText(question.getName());
        // The time is shown through DateUtil.getPrefix, not as the raw value.
        holder.mTextView_2.setText(DateUtil.getPrefix(question.getTime()));
        holder.mTextView_3.setText(question.getTitle());
        holder.mTextView_4.setText(question.getDetail());
    }
}
