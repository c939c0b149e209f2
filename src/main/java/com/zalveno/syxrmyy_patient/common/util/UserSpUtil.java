/*
 * Reads and writes the user's saved login data: the user JSON kept under LoginActivity's class
 * name, an Auth JSON under the "auth" key, a hashed password and a separate avatar entry. Getters
 * parse the stored JSON on every call and fall back to a default when no user or Auth is parsed.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.content.Context;

import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.common.model.Auth;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;
import com.zalveno.syxrmyy_patient.user.model.User;

public class UserSpUtil {
    public static void setPwd(Context context, String pwdStr) {
        // Only the MD5 hash is kept, so getPwd returns the hash, not the typed password.
        SPUtils.put(context, "password", MD5Encrypt.encryptMD5(pwdStr));
    }

    public static String getPwd(Context context) {
        return (String) SPUtils.get(context, "password", "");
    }

    public static boolean isLogin(Context context) {
        String json = (String) SPUtils.get(context,
                LoginActivity.class.getName(), "");
        return !"".equals(json);
    }

    public static String getUserName(Context context) {
        String json = (String) SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        return user != null ? user.getUser_name() : "";
    }

    public static String getCardNumber(Context context) {
        String json = (String) SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        return user != null ? user.getCard_number() : "";
    }

    public static String getPhoneNumber(Context context) {
        String json = (String) SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        return user != null ? user.getPhone() : "";
    }

    public static String getSex(Context context) {
        String json = (String) SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        // Defaults to "1", which String2Id.gender2 turns into "男".
        return user != null ? user.getGender() : "1";
    }

    public static String getBirthday(Context context) {
        String json = (String) SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        return user != null ? user.getBirthday() : "";
    }


    public static String getToken(Context context) {
        // Reads the Auth JSON that CommonUtil.refreshToken saves and returns "" when no Auth is
        // parsed.
        Auth auth = GsonTool.fromJson((String) SPUtils.get(context, Constant.TOKEN, null), Auth.class);
        return auth != null ? auth.getToken() : "";
    }

    public static void setToken(Context context, String token) {
        // Replaces only the token in the stored Auth and writes the whole object back, so an Auth
        // must already be saved before this is called.
        Auth auth = GsonTool.fromJson((String) SPUtils.get(context, Constant.TOKEN, null), Auth.class);
        auth.setToken(token);
        SPUtils.put(context, Constant.TOKEN, GsonTool.toJson(auth));
    }

    public static String getHeadImage(Context context) {
        // The avatar lives in its own "avatar" entry, written by setHeadImage, not in the user
        // JSON.
        return (String) SPUtils.get(context, "avatar", "");
    }

    public static void setHeadImage(Context context, String avatar) {
        SPUtils.put(context, "avatar", avatar);
    }


    public static int getUserId(Context context) {
        // Uses the frame library's SPUtils explicitly, as UserPreferenceUtil does, and returns 0
        // when no user is parsed.
        String json = (String) com.zalveno.frame.utils.SPUtils.get(context,
                LoginActivity.class.getName(), "");
        User user = GsonTool.fromJson(json, User.class);
        return user != null ? user.getUid() : 0;
    }

}
