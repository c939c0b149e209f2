/*
 * Forgot-password screen: gives BaseAppActivity the activity_forget layout and sets the inherited
 * title to the forget_pwd string.
 */
package com.zalveno.syxrmyy_patient.user.activity;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;

/**
 * 忘记密码页面
 */

public class ForgetActivity extends BaseAppActivity
{
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_forget;
    }

    @Override
    public void initContentView()
    {
        title.setText(R.string.forget_pwd);
    }
}
