/*
 * Reads the bound card number stored under key "bind_number" through SPUtils.get, returning an
 * empty string when none is stored.
 */
package com.zalveno.syxrmyy_patient.user.util;

import android.content.Context;

import com.zalveno.syxrmyy_patient.common.util.SPUtils;

/**
 * 绑定的就诊卡号
 */

public class ClinicSpUtil
{
    public static String getBindNumber(Context context)
    {
        return (String) SPUtils.get(context, "bind_number", "");
    }
}
