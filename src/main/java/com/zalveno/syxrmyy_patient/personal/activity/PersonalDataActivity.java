/*
 * Shows the signed-in user's profile, read from stored preferences, and lets the user log out.
 * initContentView fills five text views from UserSpUtil once; the gender value goes through
 * String2Id.gender2 first. The logout button opens a confirmation dialog. Only its positive button
 * calls logout, which clears the stored login entry and token, opens LoginActivity and closes this
 * screen.
 */
package com.zalveno.syxrmyy_patient.personal.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalveno.frame.utils.IntentTool;
import com.zalveno.frame.utils.SPUtils;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.String2Id;
import com.zalveno.syxrmyy_patient.common.util.UserSpUtil;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;

import qiu.niorgai.StatusBarCompat;

public class PersonalDataActivity extends BaseAppActivity implements View.OnClickListener {
    TextView username;
    TextView phone;
    TextView cardnumber;
    TextView gender;
    TextView birthday;
    Button logout;

    /**
     * The base activity inflates this layout. It must contain every view id looked up in
     * initContentView, otherwise findViewById returns null and the setText calls below throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_data;
    }

    @Override
    public void initContentView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        title.setText("个人详情");
        username = (TextView) findViewById(R.id.tv_username);
        phone = (TextView) findViewById(R.id.tv_phone);
        cardnumber = (TextView) findViewById(R.id.tv_cardnum);
        gender = (TextView) findViewById(R.id.tv_gender);
        birthday = (TextView) findViewById(R.id.tv_birthday);
        logout = (Button) findViewById(R.id.btn_logout);

        username.setText(UserSpUtil.getUserName(this));
        phone.setText(UserSpUtil.getPhoneNumber(this));
        cardnumber.setText(UserSpUtil.getCardNumber(this));
        // The stored sex value is converted by String2Id.gender2 before display rather than shown
        // raw.
        gender.setText(String2Id.gender2(UserSpUtil.getSex(this)));
        birthday.setText(UserSpUtil.getBirthday(this));

        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                logoutDialog();
                break;
        }
    }

    /**
     * The negative button has a null listener, so it only dismisses the dialog and nothing is
     * cleared.
     */
    private void logoutDialog() {
        new AlertDialog.Builder(this).setMessage("确认退出当前账号？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        }).setNegativeButton("取消", null).show();
    }

    private void logout() {
        // Both removals run before the login screen starts. The next screen therefore finds
        // neither the entry keyed by LoginActivity's class name nor the token.
        SPUtils.remove(this, LoginActivity.class.getName());
        SPUtils.remove(this, Constant.TOKEN);
        // key_1 set to false travels in the intent that IntentTool builds for LoginActivity.
        param.put("key_1", false);
        startActivity(IntentTool.getIntent(PersonalDataActivity.this, LoginActivity.class, param));
        // finish removes this profile screen, so pressing back on the login screen does not return
        // here.
        finish();
    }
}
