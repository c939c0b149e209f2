// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.PhoneService.
package com.zalveno.frame.utils;

import android.content.Context;
import android.view.LayoutInflater;

public class PhoneService {
    public static LayoutInflater getLayoutInflaterService(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
