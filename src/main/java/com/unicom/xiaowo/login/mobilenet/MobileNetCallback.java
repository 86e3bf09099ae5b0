/*
 * Receives the outcome of the forced mobile-network request built from a MobileNetRequest. On
 * success it forwards the request's context, URL, host and callback, together with the granted
 * Network, to NetworkRouter.routeRequest. On failure it reports error 2 to that callback and
 * releases the shared MobileNetManager.
 */
package com.unicom.xiaowo.login.mobilenet;

import android.net.Network;

import com.unicom.xiaowo.login.network.MobileNetManager;
import com.unicom.xiaowo.login.network.NetLog;
import com.unicom.xiaowo.login.network.NetworkResultCallback;

final class MobileNetCallback implements NetworkResultCallback {
    private MobileNetRequest request;

    MobileNetCallback(MobileNetRequest request) {
        this.request = request;
    }

    @Override
    public final void onNetworkResult(boolean result, Network network) {
        NetLog.log("ForceMobileNet result:" + result);
        if (result) {
            NetworkRouter.routeRequest(request.context, request.url, request.host, network, request.callback);
            return;
        }
        // Error code 2 with a fixed message; the manager is released afterwards so it drops its
        // callback, timeout task and executor.
        request.callback.onError(2, "\u83b7\u53d6\u9274\u6743\u4fe1\u606f\u5931\u8d25");
        MobileNetManager.getInstance().release();
    }
}
