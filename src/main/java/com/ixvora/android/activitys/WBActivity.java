/*
 * Base activity that checks the saved access token each time the app comes back to the foreground,
 * and reports lifecycle and touch events to Bugtags. On resume, WBAccessTokenUtils.isRefreshToken
 * picks the action. For "login" it wipes the stored token, expiry and user id, both in preferences
 * and in WBApplication's static fields, then restarts at the login screen. For "refresh_token" it
 * posts a refresh request and saves the new expiry. Foreground state is read from the system's
 * running-process list.
 */
package com.ixvora.android.activitys;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBRefreshTokenHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBAccessTokenUtils;

import java.util.List;

public class WBActivity extends FragmentActivity {
    /**
     * Alias of this activity, used where the anonymous HTTP callback needs a Context.
     */
    Activity mActivity=this;
    @Override
    protected void onStop() {
        super.onStop();
        // Only logs; switching between this app's own activities keeps the process foreground, so
        // nothing is logged then.
        if (!isAppOnForeground())
            LogUtils.v("程序进入后台");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAppOnForeground()){
            LogUtils.v("程序进入前台");
            String type= WBAccessTokenUtils.isRefreshToken(mActivity);
            // Any value other than "login" or "refresh_token" leaves the session untouched.
            if(type.equals("login")){
                LogUtils.d("判断过期时间----"+type);
                SFSSharedpreferences.put(mActivity, WBConstant.SP_TOKEN, "");
                SFSSharedpreferences.put(mActivity, WBConstant.SP_EXPRISE, "");
                SFSSharedpreferences.put(mActivity, WBConstant.SP_USERID, "");
                WBApplication.mAccessToken = "";
                WBApplication.mUserId = "";

                Intent intent=new Intent(this, WBLoginActivity.class);
                // CLEAR_TASK together with NEW_TASK discards the whole back stack, so the user
                // cannot go back into screens opened with the cleared token.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if(type.equals("refresh_token")){
                refreshToken();
            }
        }
        Bugtags.onResume(this);
    }

    /**
     * Finds this app's process by package name in the running-process list. Returns true only if
     * its importance is IMPORTANCE_FOREGROUND; a null list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * Only a success updates the stored expiry. Failures and no-network are ignored, so the old
     * expiry stays and the check runs again on the next resume.
     */
    private void refreshToken(){
        HttpConnect.getInstance().post(mActivity, new WBRefreshTokenHandler() {
            @Override
            public void onSuccess(WBBaseMode mode) {
                WBLoginData data = (WBLoginData) mode;
                WBAccessTokenUtils.sharedPreferencesExpires(mActivity,data.getData().getExpires_in());
            }

            @Override
            public void onFailure(int statusCode, String responseString) {

            }

            @Override
            public void onConnectionErr() {

            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }
}
