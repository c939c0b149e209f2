/*
 * Reads the logged-in user from the JSON that the frame library's SPUtils holds under
 * LoginActivity's class name. Login is judged only by that JSON being non-empty, and each getter
 * parses it afresh, returning an empty string when parsing gives no user.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.content.Context;

import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;
import com.zalveno.syxrmyy_patient.user.model.User;

public class UserPreferenceUtil {

    public static boolean isLogin(Context context) {
        String json = (String) com.zalveno.frame.utils.SPUtils.get(context,
                LoginActivity.class.getName(), "");
        return !"".equals(json);
    }

    public static String getUserName(Context context) {
        String json = (String) com.zalveno.frame.utils.SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        return user != null ? user.getUser_name() : "";
    }

    public static String getHeadImage(Context context) {
        String json = (String) com.zalveno.frame.utils.SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        // Takes the avatar from the stored user JSON, unlike UserSpUtil.getHeadImage, which reads
        // a separate "avatar" entry.
        return user != null ? user.getAvatar() : "";
    }
}
