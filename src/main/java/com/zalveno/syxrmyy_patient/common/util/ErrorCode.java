/*
 * Numeric errcode values that server replies are compared against; 0 means success.
 */
package com.zalveno.syxrmyy_patient.common.util;

/**
 * 功能：网络请求返回码错误提示
 */

public class ErrorCode {
    public static final int SUCCESS = 0;
    //请先进行实名验证
    public static final int NOT_CERTIFIED = 20006;
    //请求无效，请重新登录
    public static final int TOKEN_OVERDUE = 20002;
}
