/*
 * Stores and checks token timing as "yyyy-MM-dd HH:mm:ss" strings in shared preferences.
 * sharedPreferencesExpires turns a lifetime in seconds into an expiry time and a refresh time one
 * day earlier, counted in whole days from now. isRefreshToken compares the current time with both
 * stored values to return normal, refresh_token or login.
 */
package com.ixvora.android.utils;

import android.content.Context;

import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.config.WBConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *  token的相关处理工具类
 */
public class WBAccessTokenUtils {

    /** 判断accesstoken过期时间 */
    public static String isRefreshToken(Context mContext) {
        String over_expires_in = (String) SFSSharedpreferences.get(mContext, WBConstant.SP_OVER_EXPRISE, "");//SP里获取token过期时间
        String re_expires_in = (String) SFSSharedpreferences.get(mContext, WBConstant.SP_REFRESH_EXPRISE, "");//SP里获取token刷新时间
        //如果SP里没有只能再次登录
        if(re_expires_in == null || re_expires_in.equals("")
                || over_expires_in == null || over_expires_in.equals("")){
            return "login";
        }else{
            Date date = new Date();
            //判断当前时间和token

            if(date.before(getDate(re_expires_in))){ //如果不需要刷新则首先判断today<refresh_token;
                LogUtils.v("不刷新token");
                return "normal";
            }else if(date.after(getDate(re_expires_in))
                    && date.before(getDate(over_expires_in))){ //当前时间大于需要刷新,但不大于过期时间token有效则刷新token;重新获取
                LogUtils.v("刷新token");
                return "refresh_token";
            }else if(date.after(getDate(over_expires_in))){ ///当前时间大于过期时间token失效，则返回登录页面
                LogUtils.v("返回登录页面");
                return "login";
            }
            // Reached for example when the current time equals a stored time exactly, since before
            // and after are then both false.
            return "login";
        }
    }

    //计算认证过期的时间
    public static String expiresDate(long expires_in) {
        Date date = new Date();

        Calendar expireDate = Calendar.getInstance();
        expireDate.setTime(date);
        // Seconds are cut to whole days, e.g. 604800 gives 7 days; anything under 86400 gives 0,
        // so the expiry is the current time.
        expireDate.add(Calendar.DAY_OF_YEAR, (int) (expires_in / 60 / 60 / 24));
        return getDateStr(expireDate.getTime());
    }


    //计算需要刷新token的时间
    public static String refreshDate(long expires_in) {
        Date date = new Date();

        Calendar expireDate = Calendar.getInstance();
        expireDate.setTime(date);
        // One day earlier than expiresDate, e.g. 604800 seconds gives 6 days ahead; under one day
        // gives the previous day.
        expireDate.add(Calendar.DAY_OF_YEAR, ((int) (expires_in / 60 / 60 / 24) - 1));
        return getDateStr(expireDate.getTime());
    }

    public static Date getDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returns null when the text does not match the pattern; the stack trace is printed and no
        // exception reaches the caller.
        Date datetime = null;
        try {
            datetime = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    public static String getDateStr(Date datetime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(datetime);
        return dateStr;
    }

    /**
     * Must run before isRefreshToken can return anything but login, since it writes the two keys
     * that method reads.
     */
    public static void sharedPreferencesExpires(Context mContext, long expires_in){
        //认证过期的时间
        SFSSharedpreferences.put(mContext, WBConstant.SP_OVER_EXPRISE, expiresDate(expires_in));
        //需要刷新的时间
        SFSSharedpreferences.put(mContext, WBConstant.SP_REFRESH_EXPRISE, refreshDate(expires_in));
    }
}
