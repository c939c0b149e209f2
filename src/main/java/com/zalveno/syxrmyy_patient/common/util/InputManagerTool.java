/*
 * Hides the soft keyboard for a given view, or for the activity's whole window when no view is
 * passed.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputManagerTool {
    // 收起软键盘，view为空时按窗口收起
    public static void hideInputSoft(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow((view != null ? view : activity.getWindow().getDecorView()).getWindowToken(), 0);
    }
}
