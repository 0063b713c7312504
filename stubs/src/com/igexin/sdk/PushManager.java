/*
 * Stand-in for the Getui push SDK's manager. initialize() records the context; feedback receipts
 * are recorded; deliver() and deliverClientId() hand a notice to the app the way the SDK does: a
 * broadcast with action ACTION (declared for getuiservice.PushReceiver in the manifest), sent to
 * the app's own package, whose int extra "action" is 10001 (payload byte[], taskid, messageid) or
 * 10002 (clientid).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {

    /** The action of the broadcast that carries push notices. */
    public static final String ACTION = "com.igexin.sdk.action.PUSH";

    private static final PushManager INSTANCE = new PushManager();

    private Context mContext;
    private final List<String> mFeedback = Collections.synchronizedList(new ArrayList<String>());

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Records the receipt "taskid/messageid/actionId". */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionId) {
        if (mContext == null || taskid == null || messageid == null) {
            return false;
        }
        mFeedback.add(taskid + "/" + messageid + "/" + actionId);
        return true;
    }

    /** The receipts sent so far, each "taskid/messageid/actionId". */
    public List<String> getFeedback() {
        return new ArrayList<String>(mFeedback);
    }

    /** Delivers a pass-through message, as a push from the server would arrive. */
    public void deliver(Context context, byte[] payload, String taskid, String messageid) {
        Intent intent = notice(context, 10001);
        intent.putExtra("payload", payload);
        intent.putExtra("taskid", taskid);
        intent.putExtra("messageid", messageid);
        context.sendBroadcast(intent);
    }

    /** Delivers the client id the push service gave this device. */
    public void deliverClientId(Context context, String clientid) {
        Intent intent = notice(context, 10002);
        intent.putExtra("clientid", clientid);
        context.sendBroadcast(intent);
    }

    private static Intent notice(Context context, int action) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", action);
        return intent;
    }
}
