/*
 * Handler whose message handling is set at runtime. Each message on the looper goes to the
 * IHandler given last to setHandler.
 */
package com.ixvora.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that passes each message to the IHandler set last.
 */
public class WBHandler extends Handler {

    private IHandler mHandler;

    public WBHandler(Looper looper) {
        super(looper);
    }

    public void setHandler(IHandler handler) {
        // Replaces any earlier target; passing null stops forwarding.
        this.mHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages handled while no target is set are dropped.
        if (mHandler != null) {
            mHandler.handleMessage(msg);
        }
    }

    public interface IHandler {
        void handleMessage(Message msg);
    }
}
