/*
 * Stand-in for the Alipay SDK's payment task, acting as the Alipay billing: every payment answers
 * unpaid (resultStatus 6001, cancelled by the user). Only test code may set PAID to true, to have
 * it answer 9000 instead.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test-only switch: payments answer paid. The app and the runner never set it. */
    public static volatile boolean PAID = false;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (PAID) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
