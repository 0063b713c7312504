/*
 * Base callback for the API handlers. Subclasses put their request parameters in their
 * constructors and return an endpoint from getUrl. Each one calls super.success first, so every
 * response is checked for ec 401 before its own parsing.
 */
package com.ixvora.android.handler;

import android.content.Intent;

import com.telvanex.gosn.GetGson;
import com.telvanex.httpbase.IRequestCallBack;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.utils.WBAppManager;

public abstract class WBBaseHandler extends IRequestCallBack {

    /**
     * 请求成功
     *
     * @param data 服务器返回参数
     */
    public abstract void onSuccess(WBBaseMode data);

    @Override
    public void success(int statusCode, String responseString) {
        // Only the shared base fields are read here; each subclass parses the same string again
        // into its own type.
        WBBaseMode data = GetGson.getGson().fromJson(responseString, WBBaseMode.class);
        if (data.getEc() == 401) {
            // On 401 every tracked activity is finished and the login screen opens. The subclass
            // still continues its own handling after this returns.
            WBAppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(WBApplication.getContext(), WBLoginActivity.class);
            // NEW_TASK is required because the start comes from the application context, not from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WBApplication.getContext().startActivity(intent);
        }
    }
}
