/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short relative label for display.
 */
package com.zalveno.syxrmyy_patient.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    // "yyyy-MM-dd HH:mm:ss" → 刚刚 / N分钟前 / N小时前 / N天前 / 日期
    public static String getPrefix(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            // Integer division truncates, so 119 seconds ago gives 1 minute, and a time in the
            // future gives a negative count that falls into 刚刚.
            long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                // For example, 150 minutes gives 2小时前, while 1500 minutes (25 hours) passes to the
                // day branch and gives 1天前.
                return minutes / 60 + "小时前";
            } else if (minutes < 7 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            // Null or unparsable input comes back unchanged.
            return time;
        }
    }
}
