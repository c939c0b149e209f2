package com.zalveno.syxrmyy_patient.common.util;

/**
 * 返回结果处理类
 */
public abstract class PermissionsResultAction {

    /**
     * 允许使用后的操作(必须实现)
     */
    public abstract void onGranted();

    /**
     * 没有允许权限后的操作(必须实现)
     */
    public abstract void onDenied();

}
