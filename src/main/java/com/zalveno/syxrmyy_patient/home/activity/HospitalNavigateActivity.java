/*
 * Navigation screen built on a list view. The list's header holds a location text view that opens
 * MapActivity. Below it is one row showing a hospital introduction read from the intro.txt asset.
 * initContentView calls toggleTranslucent and then initView, which builds the header, loads the
 * rows through initData and binds them with the inner IntroAdapter.
 */
package com.zalveno.syxrmyy_patient.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.frame.utils.IntentTool;
import com.zalveno.frame.utils.Tools;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.home.model.Intro;
import com.zalveno.syxrmyy_patient.map.activity.MapActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HospitalNavigateActivity
        extends BaseAppActivity
        implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_unselect;
    }

    @Override
    public void initContentView() {
        toggleTranslucent();
        initView();
    }

    protected void initView() {
        title.setText(R.string.hospital_navigate);
        ListView navigate = (ListView) findViewById(R.id.list);
        // The list is passed as parent with attachToRoot false, so the header gets the list's
        // layout params without being attached; addHeaderView attaches it below.
        View head = getLayoutInflater().inflate(R.layout.hospital_navigate_head, navigate, false);
        TextView location = (TextView) head.findViewById(R.id.location);
        location.setOnClickListener(this);
        // The header is added before setAdapter, because ListView on older platform releases
        // accepts headers only before an adapter is set.
        navigate.addHeaderView(head);
        SuperAdapter<Intro> adapter = new IntroAdapter(this, initData());
        navigate.setAdapter(adapter);
    }

    /**
     * Returns a list with one Intro when the asset reads successfully. On IOException the trace is
     * printed and an empty list is returned, so the screen shows only the header.
     */
    private List<Intro> initData() {
        List<Intro> list = new ArrayList<Intro>();
        InputStream is;
        try {
            is = getResources().getAssets().open("intro.txt");
            // The whole asset is decoded as UTF-8 into one string that becomes the row content,
            // under a fixed title meaning hospital introduction.
            list.add(new Intro("医院简介", Tools.streamToString(is, "utf-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                // The map is opened with a null parameter map because it needs no extras.
                startActivity(IntentTool.getIntent(this, MapActivity.class, null));
                break;
            default:
                break;
        }
    }

    /**
     * Row adapter for Intro items on the hospital_intro_item layout: the first text view shows the
     * title and the second shows the content.
     */
    private class IntroAdapter
            extends SuperAdapter<Intro> {
        public IntroAdapter(Context context, List<Intro> data) {
            super(context, data);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.hospital_intro_item;
        }

        @Override
        protected void displayView(ViewHolder vh, int position) {
            Intro intro = list.get(position);
            // Made visible on every bind so the title shows whatever visibility the layout or a
            // reused row gave it.
            vh.mTextView_1.setVisibility(View.VISIBLE);
            vh.mTextView_1.setText(intro.getTitle());
            vh.mTextView_2.setText(intro.getContent());
        }
    }

}
