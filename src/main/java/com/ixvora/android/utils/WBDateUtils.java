/*
 * Cuts parts out of a "yyyy-MM-dd HH:mm:ss" string by fixed character positions, logging each
 * result.
 */
package com.ixvora.android.utils;

import com.telvanex.utils.LogUtils;

public class WBDateUtils {
    /**2016-07-09 10:36:56  取2016-07-09*/
    public static String getDate(String date) {
        // Positions assume that exact layout; a string shorter than the end index throws
        // StringIndexOutOfBoundsException.
        String date_cut = date.substring(0,10);
        LogUtils.e("date==>" + date_cut);
        return date_cut;
    }
    /**2016-07-09 10:36:56  取07-09*/
    public static String getDates(String date) {
        String date_cuts = date.substring(5,10);
        LogUtils.e("date==>" + date_cuts);
        return date_cuts;
    }
    /**2016-07-09 10:36:56  取10:36*/
    public static String getTime(String date) {
        String time = date.substring(11,16);
        LogUtils.e("time==>" + time);
        return time;
    }
    /**2016-07-09 10:36:56  取10:36:56*/
    public static String getTime1(String date) {
        String time = date.substring(11, date.length());
        LogUtils.e("time==>" + time);
        return time;
    }
}
