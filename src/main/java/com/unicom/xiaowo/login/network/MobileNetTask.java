/*
 * Runnable for the pre-Lollipop path: it calls MobileNetManager.enableMobileRoute for the host on
 * whatever thread runs it. It then passes the boolean outcome to the callback with a null network,
 * since that path has no Network object.
 */
package com.unicom.xiaowo.login.network;

import android.content.Context;

/**
 * Before Lollipop: routes the host over the mobile link and reports whether that worked.
 */
final class MobileNetTask implements Runnable {
    private final MobileNetManager manager;
    private final Context context;
    private final String host;
    private final NetworkResultCallback callback;

    MobileNetTask(MobileNetManager manager, Context context, String host, NetworkResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean result = manager.enableMobileRoute(context, host);
        // The callback is optional; without one the route is still set up.
        if (callback != null) {
            callback.onNetworkResult(result, null);
        }
    }
}
