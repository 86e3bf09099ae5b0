/*
 * Holds one URL, its host and its callback, and asks MobileNetManager for the mobile network; the
 * manager answers through a MobileNetCallback that is given this request.
 */
package com.unicom.xiaowo.login.mobilenet;

import android.content.Context;

import com.unicom.xiaowo.login.network.HostResolver;
import com.unicom.xiaowo.login.network.MobileNetManager;

/**
 * A request that must go out over the mobile network: it asks MobileNetManager for that network,
 * then NetworkRouter sends it there.
 */
public final class MobileNetRequest {
    final Context context;
    final String url;
    final String host;
    final RequestCallback callback;

    public MobileNetRequest(Context context, String url, RequestCallback callback) {
        // The application context is kept, so a request that lives across the asynchronous wait
        // holds no activity.
        this.context = context.getApplicationContext();
        this.url = url;
        // Resolved once here; a URL that cannot be parsed gives an empty host.
        this.host = HostResolver.resolveHost(url);
        this.callback = callback;
    }

    public void start() {
        MobileNetManager.getInstance().requestMobileNetwork(context, host, new MobileNetCallback(this));
    }
}
