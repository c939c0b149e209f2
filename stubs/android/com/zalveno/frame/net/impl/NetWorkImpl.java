// Stand-in for the app maker's framework library (not served): com.zalveno.frame.net.impl.NetWorkImpl,
// a form-encoded POST on a background thread whose result comes back on the main thread.
package com.zalveno.frame.net.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.NetUtils;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.frame.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public abstract class NetWorkImpl {
    private final Context context;
    private boolean showDialog = true;

    public NetWorkImpl(Context context) {
        this.context = context;
        if (context != null) {
            NetUtils.init(context);
        }
    }

    public void setSHOWDIALOG(boolean show) {
        showDialog = show;
    }

    /** HTTP 200: getMessage() is the body. */
    public abstract void onSuccess(URLComplete urlComplete);

    /** Any other status or a failed connection. */
    public void onFail(URLComplete urlComplete) {
        ToastTool.show(context, "网络请求失败，请检查网络");
    }

    public void LoadUrl(final String url, Map<String, Object> params) {
        final StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        final ProgressDialog dialog = showDialog && context instanceof Activity
                && !((Activity) context).isFinishing() ? ProgressDialog.show(context, null, "加载中...") : null;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            URLComplete result;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
                int code = conn.getResponseCode();
                InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
                result = new URLComplete(code, in == null ? null : Tools.streamToString(in, "UTF-8"));
                conn.disconnect();
            } catch (IOException e) {
                result = new URLComplete(-1, e.toString());
            }
            final URLComplete done = result;
            main.post(() -> {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // its activity is already gone
                    }
                }
                if (done.getCode() == HttpURLConnection.HTTP_OK) {
                    onSuccess(done);
                } else {
                    onFail(done);
                }
            });
        }).start();
    }
}
