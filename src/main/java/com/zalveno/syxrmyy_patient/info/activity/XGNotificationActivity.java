/*
 * Shows a non-cancelable dialog whose message comes from the string extra key_2. Choosing view
 * dismisses the notification named by the int extra id and opens InfoDetailActivity, while cancel
 * just closes this screen.
 */
package com.zalveno.syxrmyy_patient.info.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;

public class XGNotificationActivity extends BaseAppActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_xg_notifacation;
    }

    @Override
    public void initContentView() {
           new AlertDialog.Builder(this)
                   .setTitle("公告测试")
                   .setCancelable(false)
                   .setMessage(getIntent().getStringExtra("key_2"))
                   .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           Log.e("xgnotication",""+getIntent().getIntExtra("id",0));
                           NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                           // The id extra defaults to 0, so a missing id cancels notification 0.
                           notificationManager.cancel(getIntent().getIntExtra("id",0));
                           // key_1 passes through unchanged and key_2 is sent as true, which makes
                           // the detail screen show its close button and hide the left one.
                           startActivity(new Intent(XGNotificationActivity.this,InfoDetailActivity.class)
                                   .putExtra("key_1",getIntent().getStringExtra("key_1"))
                                   .putExtra("key_2",true));
                           // Finishing here keeps this dialog screen off the back stack behind the
                           // detail screen.
                           finish();
                       }
                   }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   finish();
               }
           }).show();
    }
}
