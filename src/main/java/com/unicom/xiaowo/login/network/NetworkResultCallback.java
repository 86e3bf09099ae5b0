/*
 * Single-method result hook shared by the Lollipop network callback, the pre-Lollipop task and the
 * timeout.
 */
package com.unicom.xiaowo.login.network;

import android.net.Network;

/**
 * Answers a mobile-network request: the network on success (null before Lollipop), or false.
 */
public interface NetworkResultCallback {
    void onNetworkResult(boolean result, Network network);
}
