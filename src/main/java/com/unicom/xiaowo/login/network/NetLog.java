/*
 * Sends debug messages from the mobile-network code to logcat under one tag, so they can be
 * filtered together.
 */
package com.unicom.xiaowo.login.network;

import android.util.Log;

public final class NetLog {
    public static final String TAG = "MobileNet";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
