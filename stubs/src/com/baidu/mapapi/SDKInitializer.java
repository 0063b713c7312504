/* Stand-in for the Baidu map SDK's initializer: it only records the context it was given. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context passed to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
