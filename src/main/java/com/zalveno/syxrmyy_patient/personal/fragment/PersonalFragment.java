/*
 * Personal tab fragment that shows the user's name and phone when logged in and a login/register
 * prompt otherwise. onCreateView binds the views and calls setData only when UserSpUtil reports a
 * login. setData and clearData are public, so the two states can be switched after creation.
 * Tapping the data row opens the profile screen or the login screen, depending on
 * UserPreferenceUtil's login check. The examination-query entry always opens ExamineQueryActivity.
 */
package com.zalveno.syxrmyy_patient.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveno.frame.utils.ImageLoaderTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.UserPreferenceUtil;
import com.zalveno.syxrmyy_patient.common.util.UserSpUtil;
import com.zalveno.syxrmyy_patient.personal.activity.PersonalDataActivity;
import com.zalveno.syxrmyy_patient.query.activity.ExamineQueryActivity;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalFragment extends Fragment implements View.OnClickListener {
    /**
     * Single shared instance handed out by newInstance.
     */
    private static PersonalFragment fragment;
    private ImageView headImage;
    private RelativeLayout mData;
    private LinearLayout username_and_phone;
    private TextView tv_check_query;
    private TextView login_or_register;
    private TextView username;
    private TextView phone;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PersonalFragment newInstance() {
        if (fragment == null) {
            fragment = new PersonalFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);

        mData = (RelativeLayout) view.findViewById(R.id.rl_data);
        tv_check_query = (TextView) view.findViewById(R.id.tv_check_query);
        username_and_phone= (LinearLayout) view.findViewById(R.id.ll_username_and_phone);
        login_or_register= (TextView) view.findViewById(R.id.login_or_rigster);
        username= (TextView) view.findViewById(R.id.tv_username);
        phone= (TextView) view.findViewById(R.id.tv_phone);

        // When not logged in, setData is skipped and the views keep whatever the layout defines.
        if(UserSpUtil.isLogin(getActivity())) {
            setData();
        } 

        mData.setOnClickListener(this);
        tv_check_query.setOnClickListener(this);

        return view;

    }

    /**
     * Reads the name through UserPreferenceUtil, unlike setData, which reads UserSpUtil. username
     * must already be bound by onCreateView.
     */
    public void setUserName() {
        username.setText(UserPreferenceUtil.getUserName(getActivity()));
    }

    /**
     * Displays the stored head image URL using the round display options and the first-display
     * animation listener.
     */
    public void setHeadImage() {
        ImageLoader.getInstance().displayImage(UserPreferenceUtil.getHeadImage(getActivity()), headImage, ImageLoaderTool.getRoundDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_data:
                // This login check uses UserPreferenceUtil, not the UserSpUtil check used in
                // onCreateView.
                if (UserPreferenceUtil.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_check_query:
                // No extras are passed, so the query screen starts with an empty input.
                startActivity(IntentTool.getIntent(getActivity(), ExamineQueryActivity.class,null));
                break;
        }

    }

    /**
     * Clears the login prompt text, shows the name-and-phone block and fills it from UserSpUtil.
     * It must run after onCreateView, since it uses the bound views.
     */
    public void setData() {
        login_or_register.setText("");
        username_and_phone.setVisibility(View.VISIBLE);
        Log.e("---------","setData");

        username.setText(UserSpUtil.getUserName(getActivity()));
        phone.setText(UserSpUtil.getPhoneNumber(getActivity()));
    }

    /**
     * Reverse of setData: restores the login/register prompt, hides the name-and-phone block and
     * blanks both fields.
     */
    public void clearData() {
        login_or_register.setText("登录/注册");
        Log.e("---------","clearData");
        username_and_phone.setVisibility(View.GONE);

        username.setText("");
        phone.setText("");
    }
}
