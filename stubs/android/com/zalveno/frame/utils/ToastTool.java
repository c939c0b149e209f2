// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.ToastTool.
package com.zalveno.frame.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
