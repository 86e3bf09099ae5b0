/*
 * Singleton that gets a cellular data network for the caller and reports the result through a
 * NetworkResultCallback. On Lollipop and later, requestMobileNetwork asks ConnectivityManager for
 * a cellular network with internet capability, registers a NetworkCallbackImpl and starts a
 * TimeoutTask; both receive the caller's callback. On older versions it runs a MobileNetTask on a
 * fresh single-thread executor, and enableMobileRoute holds the legacy HIPRI routing steps. The
 * connectivity manager, network callback, timeout task and executor are shared fields that
 * release() tears down.
 */
package com.unicom.xiaowo.login.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobileNetManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile MobileNetManager instance = null;

    private ConnectivityManager.NetworkCallback networkCallback = null;
    private ConnectivityManager connectivityManager = null;
    /**
     * Replaced on every Lollipop-and-later request and cleared by release().
     */
    volatile TimeoutTask timeoutTask = null;
    private ExecutorService executor = null;

    public static MobileNetManager getInstance() {
        if (instance == null) {
            synchronized (MobileNetManager.class) {
                if (instance == null) {
                    instance = new MobileNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the HIPRI mobile network is already connected or connecting, when the
     * feature start reports 0, or when the route request succeeds; any exception, including a null
     * NetworkInfo, yields false.
     */
    final boolean enableMobileRoute(Context context, String host) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
            if (state.compareTo(NetworkInfo.State.CONNECTED) == 0 || state.compareTo(NetworkInfo.State.CONNECTING) == 0)
                return true;
            // The code treats -1 as failure and 0 as already usable; any other value falls through
            // to host resolution and waiting.
            int response = connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
            if (-1 == response) return false;
            if (response == 0) return true;
            // An empty resolved host falls back to the raw host; an address of -1 means it could
            // not be resolved, and the method returns false.
            String resolvedHost = HostResolver.resolveHost(host);
            int address = HostResolver.resolveAddress(TextUtils.isEmpty(resolvedHost) ? host : resolvedHost);
            if (-1 != address) {
                int i = 0;
                try {
                    // Polls at most 3 times, one second apart, so the wait is about 3 seconds at
                    // most; the route is requested even if HIPRI never reached CONNECTED.
                    while (i < 3 && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                        Thread.sleep(1000);
                        i++;
                    }
                } catch (InterruptedException ignored) {}
                return connectivityManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, address);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public final void requestMobileNetwork(Context context, String host, NetworkResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                NetworkRequest request = builder.build();
                // The earlier timeout is cancelled before a new one starts, so only one timeout
                // runs per request; it starts before requestNetwork so the wait is bounded from
                // the start.
                networkCallback = new NetworkCallbackImpl(this, callback);
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                    timeoutTask = null;
                }
                timeoutTask = new TimeoutTask(this, callback);
                timeoutTask.start();
                connectivityManager.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetworkResult(false, null);
                }
            }
        } else {
            // shutdownNow on the previous executor interrupts a legacy task still running before a
            // new one is submitted.
            if (executor != null) {
                executor.shutdownNow();
            }
            executor = Executors.newSingleThreadExecutor();
            executor.submit(new MobileNetTask(this, context, host, callback));
        }
    }

    /**
     * Each field is checked before use and set to null afterwards, so calling this twice is
     * harmless; any exception is swallowed.
     */
    public final void release() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (connectivityManager != null) {
                    if (networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                    connectivityManager = null;
                }
            } else if (connectivityManager != null) {
                connectivityManager = null;
            }
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Exception ignored) {
        }
    }
}
