/*
 * Provides image helpers. uploadImage posts a local file as a multipart field through xUtils,
 * naming it with a date-derived prefix followed by the path, and reports the response body or the
 * error to an Httpback. dealImage downsamples a file, recompresses it to JPEG at quality 80 and
 * returns the new path, using getSampleSize to pick the reduction factor.
 */
package com.zalveno.syxrmyy_patient.personal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.zalveno.frame.utils.NetUtils;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.frame.utils.Tools;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.FormatDate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoadImage {

    /*
     * 上传图片
     * */
    public static String uploadImage(final Context context, String path, String urlpath, final Httpback back) {
        Date now = new Date();
        String newPath_1 = FormatDate.format_2(now);
        // The upload name is the formatted date string with the full local path appended directly
        // after it.
        String newPath = newPath_1 + path;
        Log.e("-----newPath", path);
        Log.e("-----filename", newPath);

        RequestParams params = new RequestParams(urlpath);
        params.addQueryStringParameter("name", newPath);
        params.addQueryStringParameter("type", "file");
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path), null);
        // The ping result only decides whether a network toast appears; the request is sent either
        // way.
        if (!NetUtils.Ping()) {
            ToastTool.show(context, R.string.please_check_network);
        }
        // The post is asynchronous and its callbacks run later, so the method returns null at once
        // and results reach the caller only through back.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.w("----", "++++onsuccess" + result);
                back.succes(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.w("----", "++++onError" + ex.toString());
                // Connection, unknown-host and no-route errors show a network toast and timeouts
                // show a timeout toast, while other errors show none; back.erro is called in every
                // case.
                if (ex instanceof ConnectException || ex instanceof UnknownHostException || ex instanceof NoRouteToHostException) {
                    ToastTool.show(context, R.string.please_check_network);
                } else if (ex instanceof SocketTimeoutException) {
                    ToastTool.show(context, R.string.timeout);
                }
                back.erro(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled request only shows a toast and never calls back.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
        return null;
    }


    /**
     * 图片压缩
     */
    public static String dealImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image bounds, which gives the dimensions without
        // allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int higth = options.outHeight;
        options.inSampleSize = getSampleSize(width, higth);
        //out要设为false
        options.inJustDecodeBounds = false;
        // The second decode applies the sample size; an unreadable file yields null, and the
        // method then returns null.
        Bitmap bitmap1 = BitmapFactory.decodeFile(path, options);
        if (bitmap1 == null) {
            return null;
        }
        File f = Tools.getOutputMediaFile(context);
        try (FileOutputStream fOut = new FileOutputStream(f)) {
            //压缩
            boolean s = bitmap1.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            if (s) {
                fOut.flush();
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            Log.w("++", "++" + e.getMessage());
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f.getPath();
    }

    /**
     * 采样比例
     */
    public static int getSampleSize(int width, int higth) {
        int default_size = 1;
        // Both sides must exceed their thresholds. For example, 4000x3000 gives 8, so the decoder
        // produces about 500x375, while 120x140 gives 1 because its height is not above 150.
        if (width > 100 && higth > 150) {
            default_size = 8;
        }
        return default_size;
    }

    /**
     * Callback used by uploadImage: succes receives the response body, and erro receives the
     * failure.
     */
    public interface Httpback {
        public void succes(String result);

        public void erro(Throwable ex);
    }

}
