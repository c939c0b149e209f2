/*
 * Checks the server for a newer app build, offers it in a dialog, then downloads, verifies and
 * hands the APK to the installer. compareVersion posts the hospital and app type, and when the
 * reported version code exceeds the installed one it shows a dialog whose confirm button calls
 * download. download picks a path on external storage and starts an UpdateTask, kept in the static
 * task field so the progress dialog's cancel button and the copy loop can reach it. The task shows
 * progress, streams the file, and on success checks the signature before launching the install
 * view.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.AppUtils;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.PhoneService;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.model.AppInfo;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UpdateSoftTool {


    public static void compareVersion(final Context activity) {

        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put(Constant.APP_TYPE_KEY, Constant.APP_TYPE_VALUE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("json", Encrpt.encryptStr(GsonTool.toJson(params)));
        new NetWorkImpl(activity) {

            @Override
            public void onSuccess(URLComplete urlComplete) {
                // The reply is decrypted before parsing; anything that doesn't parse or isn't
                // errcode 0 ends the check with no message.
                ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
                if (msg != null && msg.getErrcode() == ErrorCode.SUCCESS) {
                    final AppInfo appInfo = msg.getApp();
                    // Compares integer version codes, not the displayed version names; e.g.
                    // installed 12 against server 13 shows the dialog, while 13 against 13 does
                    // not.
                    if (AppUtils.getVersionCode(activity) < appInfo.getVersion_code()) {
                        View view = PhoneService.getLayoutInflaterService(
                                activity).inflate(R.layout.update_dialog_view,
                                null, false);
                        TextView version = (TextView) view
                                .findViewById(R.id.version);
                        version.setText("最新版本 " + appInfo.getVersion());
                        TextView descr_content = (TextView) view
                                .findViewById(R.id.descr_content);
                        descr_content.setText("更新内容：\n" + appInfo.getDesc());

                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle(
                                        "当前版本" + AppUtils.getVersionName(activity))
                                .setView(view)
                                .setPositiveButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                            }
                                        })
                                .setNegativeButton("确认",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                                UpdateSoftTool.download(activity, appInfo.getVersion(), appInfo.getUrl());
                                            }

                                        }).create();
                        dialog.show();
                    } else if (!(activity instanceof MainActivity)) {
                        ToastTool.show(activity, "已是最新版本");
                    }
                }
            }

        }.LoadUrl(Constant.UPDATE, map);
    }

    public static void download(Context context, String versionName, String url) {
        String sd_path = null;
        // Without mounted external storage nothing is downloaded and the user gets no message.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The leading separator in the child name is absorbed, giving a folder named download
            // followed directly by the package name, under the storage root; mkdir creates only
            // that one level.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "/download" + context.getPackageName());
            if (!file.exists())
                file.mkdir();
            // The file name is the app name, an underscore, the version name and .apk; e.g. app
            // name X and version 2.1 give X_2.1.apk.
            sd_path = file.getAbsolutePath()
                    + "/"
                    + context.getString(R.string.app_name)
                    + "_"
                    + versionName
                    + ".apk";
            // Overwrites the static task, so cancel requests and the loop's cancel check target
            // the latest download.
            task = new UpdateTask(context);
            task.execute(url, sd_path);
        }
    }

    /**
     * Runs the download off the UI thread with params[0] as the URL and params[1] as the
     * destination path, returning that path on success or null when an exception occurs.
     */
    public static class UpdateTask extends AsyncTask<String, Integer, String> {

        private ProgressDialog pd;

        private Context context;

        public UpdateTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            int count = 0;
            int num = 0;
            FileOutputStream fos = null;
            InputStream in = null;
            byte[] buf;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpcon = (HttpURLConnection) url
                        .openConnection();
                httpcon.setRequestMethod("GET");
                httpcon.setConnectTimeout(5000);
                // Used only for the percentage; e.g. 1024 bytes read of 4096 gives 25.
                int length = httpcon.getContentLength();
                in = httpcon.getInputStream();
                fos = new FileOutputStream(params[1]);
                buf = new byte[2048];
                while ((num = in.read(buf)) > 0) {
                    // Checked before each write, so after a cancel no further chunk is written;
                    // AsyncTask then delivers the result to onCancelled instead of onPostExecute,
                    // so the partial file is not installed.
                    if (task.isCancelled())
                        break;
                    count += num;
                    publishProgress((int) (((float) count / length) * 100));
                    fos.write(buf, 0, num);
                }
                return params[1];
            } catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                ToastTool.show(context, "下载成功");
                pd.dismiss();
                installApk(result);
            } else {
                ToastTool.show(context, "下载失败");
                pd.dismiss();
            }
        }

        private void installApk(String result) {
            File apkfile = new File(result);
            // A downloaded file whose signing doesn't match the running app is deleted and
            // reported as a failed download.
            if (apkfile.exists()) {
                if (!isSignedLikeInstalledApp(apkfile)) {
                    apkfile.delete();
                    ToastTool.show(context, "下载失败");
                    return;
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(
                        Uri.parse("file://" + apkfile.toString()),
                        "application/vnd.android.package-archive");
                context.startActivity(i);
            }
        }

        private boolean isSignedLikeInstalledApp(File apkfile) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo archive = pm.getPackageArchiveInfo(
                        apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                PackageInfo installed = pm.getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Returns false when either package info is missing, the archive has no
                // signatures, or its package name differs from this app's; otherwise Arrays.equals
                // requires the same signatures in the same order.
                if (archive == null || installed == null
                        || archive.signatures == null || archive.signatures.length == 0
                        || !context.getPackageName().equals(archive.packageName)) {
                    return false;
                }
                return Arrays.equals(archive.signatures, installed.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog runs from 0 to 100 to match the percentages from doInBackground and can't
            // be dismissed with back; only its cancel button stops the task.
            pd = new ProgressDialog(context);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMax(100);
            pd.setTitle("更新中...");
            pd.setCancelable(false);
            pd.setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            task.cancel(true);
                        }
                    });
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread for each publishProgress call, with the latest percentage.
            pd.setProgress(values[0]);
        }
    }

    /**
     * Shared by download, the cancel button and the copy loop; it holds the task most recently
     * started.
     */
    private static UpdateTask task;
}
