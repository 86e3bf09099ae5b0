/*
 * Runs one HTTP GET per call on a new thread. It binds the whole process to the given Network, so
 * the connection goes over it, and reports a 2xx body or an error code to the callback. Then it
 * disconnects, unbinds and releases MobileNetManager, in that order. The callback therefore runs
 * on that worker thread, not on the main thread.
 */
package com.unicom.xiaowo.login.mobilenet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.unicom.xiaowo.login.network.MobileNetManager;
import com.unicom.xiaowo.login.network.NetLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request over the network that MobileNetManager obtained, off the main thread, answers
 * the callback and releases the manager.
 */
final class NetworkRouter {
    /**
     * Applied separately to the connect and to each read.
     */
    static final int TIMEOUT_MS = 10000;
    /**
     * Reported for any IOException; it is kept apart from HTTP status codes and from 2, the
     * no-network code.
     */
    static final int ERROR_IO = -1;

    static void routeRequest(final Context context, final String url, final String host, final Network network,
                             final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Before Lollipop the route to the host was set up already and there is no Network.
                boolean bound = network != null && bind(cm, network);
                HttpURLConnection connection = null;
                try {
                    NetLog.log("route " + host + " over " + network);
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    int code = connection.getResponseCode();
                    // Integer division keeps 200 to 299: 204 / 100 is 2 and succeeds, while 302 /
                    // 100 is 3 and goes to onError with 302.
                    if (code / 100 == 2) {
                        // A failure while reading the body lands in the IOException branch as
                        // ERROR_IO.
                        callback.onSuccess(read(connection.getInputStream()));
                    } else {
                        callback.onError(code, connection.getResponseMessage());
                    }
                } catch (IOException e) {
                    callback.onError(ERROR_IO, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Binding to null returns the process to its default network; while bound,
                    // every connection in the process used the mobile one.
                    if (bound) {
                        bind(cm, null);
                    }
                    // Runs in the finally block, so the manager is released once per routed
                    // request whatever the outcome, even when a callback throws.
                    MobileNetManager.getInstance().release();
                }
            }
        }).start();
    }

    @SuppressWarnings("deprecation")
    private static boolean bind(ConnectivityManager cm, Network network) {
        // From Marshmallow the instance method is used; on Lollipop only the static, deprecated
        // one exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return cm.bindProcessToNetwork(network);
        }
        return ConnectivityManager.setProcessDefaultNetwork(network);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are gathered before decoding, so a multibyte UTF-8 character split across
            // two reads stays whole.
            return out.toString("UTF-8");
        } finally {
            // Closed even when a read fails.
            in.close();
        }
    }
}
