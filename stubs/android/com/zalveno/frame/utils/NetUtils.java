// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.NetUtils.
package com.zalveno.frame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    private static Context appContext;

    /** Remembers the application context (NetWorkImpl calls it) for Ping(). */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Whether a network is connected. */
    public static boolean Ping() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
