/*
 * Filters a list of permissions down to the ones the context has not been granted.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionTools {
    // 返回尚未授予的权限
    public String[] lacksPermissions(Context context, String[] permissions) {
        List<String> lacks = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        // The result keeps the input order and is an empty array, not null, when every permission
        // is granted.
        return lacks.toArray(new String[0]);
    }
}
