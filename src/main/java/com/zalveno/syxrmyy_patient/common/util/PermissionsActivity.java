/*
 * Runs a runtime-permission request for a caller that starts it for a result through the static
 * starter. onCreate reads the permission array from the intent, and setPermission asks only for
 * those that PermissionTools reports as lacking. It finishes at once when there are none, or when
 * the system answers request code 101. No result is set, so the caller must check the grants
 * itself.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "extra_permission";
    private String[] PERMISSIONS = null;

    /**
     * Does nothing below Android M, so on older devices no activity starts and the caller's
     * onActivityResult never fires for this request code.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(activity, PermissionsActivity.class);
            intent.putExtra(EXTRA_PERMISSIONS, permissions);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Refuses any launch that bypasses the static starter, since without the extra there is
        // nothing to request.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        initData();

        setPermission(PERMISSIONS);
    }

    private void initData(){
        PERMISSIONS = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void setPermission(String[] PERMISSIONS){
        if (PERMISSIONS == null || PERMISSIONS.length < 1) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Android 23 之后动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
        } else {
            PermissionTools mPermission = new PermissionTools();
            String[] tempPermissions =
                    mPermission.lacksPermissions(this, PERMISSIONS);
            // An empty array means nothing is lacking, so the activity closes without showing a
            // dialog.
            if (tempPermissions.length > 0){
                ActivityCompat.requestPermissions(this, tempPermissions, 101);
            }else{
                finish();
            }
        }
}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen closes only through the finish paths above.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
