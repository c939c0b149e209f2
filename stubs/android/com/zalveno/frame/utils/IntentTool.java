// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.IntentTool.
package com.zalveno.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IntentTool {
    /** An intent for cls with each entry of param (may be null) as an extra of its type. */
    public static Intent getIntent(Context context, Class<?> cls, HashMap<String, Object> param) {
        Intent intent = new Intent(context, cls);
        if (param != null) {
            for (Map.Entry<String, Object> e : param.entrySet()) {
                if (e.getValue() instanceof Parcelable) {
                    intent.putExtra(e.getKey(), (Parcelable) e.getValue());
                } else if (e.getValue() instanceof Serializable) {
                    // String, Integer, Boolean and other Serializable values keep their type
                    intent.putExtra(e.getKey(), (Serializable) e.getValue());
                }
            }
        }
        return intent;
    }
}
