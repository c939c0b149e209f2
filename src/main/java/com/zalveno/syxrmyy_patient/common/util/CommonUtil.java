/*
 * Requests a new token and saves it on success. The hospital id and current token go out as JSON,
 * encrypted into one "json" parameter; the decrypted reply is stored under the same "auth" key
 * that UserSpUtil.getToken reads.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.app.Activity;
import android.os.Handler;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.common.model.Auth;

import java.util.HashMap;

/**
 * 功能：Token失效，刷新
 */

public class CommonUtil {
    public static void refreshToken(final Activity activity, final Handler handler) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        map.put(Constant.TOKEN, UserSpUtil.getToken(activity));
        HashMap<String, Object> params = new HashMap<>();
        params.put("json", Encrpt.encryptStr(GsonTool.toJson(map)));
        new NetWorkImpl(activity) {

            @Override
            public void onSuccess(URLComplete urlComplete) {
                Auth auth = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), Auth.class);
                // Any other errcode or an unparsable reply stores nothing and sends no message, so
                // the handler only ever receives what 1.
                if (auth != null && auth.getErrcode() == ErrorCode.SUCCESS) {
                    SPUtils.put(activity, Constant.TOKEN, GsonTool.toJson(auth));
                    handler.sendEmptyMessage(1);
                }
            }
        }.LoadUrl(Constant.REFRESH_TOKEN, params);
    }
}
