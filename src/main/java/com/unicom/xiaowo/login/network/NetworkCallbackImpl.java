/*
 * Connectivity callback registered for the cellular request. On onAvailable it cancels and clears
 * the manager's shared timeoutTask, then reports success with the network. TimeoutTask clears the
 * same field when it fires instead.
 */
package com.unicom.xiaowo.login.network;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Called when the requested cellular network comes: stops the timeout and hands the network on.
 */
final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    private final MobileNetManager manager;
    private final NetworkResultCallback callback;

    NetworkCallbackImpl(MobileNetManager manager, NetworkResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAvailable(Network network) {
        // Read into a local once, so the null check and the cancel act on the same task even if
        // the field changes in between.
        TimeoutTask task = manager.timeoutTask;
        if (task != null) {
            task.cancel();
            manager.timeoutTask = null;
        }
        NetLog.log("ForceMobileNet available: " + network);
        if (callback != null) {
            callback.onNetworkResult(true, network);
        }
    }
}
