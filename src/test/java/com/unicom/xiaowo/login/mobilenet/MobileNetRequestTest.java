/*
 * Robolectric tests of the whole MobileNetRequest path against a local HTTP server. One test feeds
 * a cellular network to the registered callback and expects the server's body; the other lets the
 * timeout expire and expects error 2. Both then expect no network callback to stay registered once
 * the manager is released. Answers go into a blocking queue because the success arrives on
 * NetworkRouter's worker thread.
 */
package com.unicom.xiaowo.login.mobilenet;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileNetRequestTest {
    private HttpServer server;
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowConnectivityManager connectivity =
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which request() reads back; backlog 0 takes the
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/token", exchange -> {
            byte[] body = "token-body".getBytes(StandardCharsets.UTF_8);
            // The length is declared up front, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void request() {
        new MobileNetRequest(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/token", new RequestCallback() {
            @Override
            public void onSuccess(String body) {
                answers.add(body);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        }).start();
    }

    @Test
    public void theRequestGoesOutOnceTheCellularNetworkComes() throws Exception {
        request();
        // Every registered callback gets network 7, since the test does not pick out which one the
        // manager added.
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        // Waits up to 10 s for the worker thread to deliver the body.
        assertEquals("token-body", answers.poll(10, TimeUnit.SECONDS));
        // Release runs in the router's finally block after onSuccess, so unregistering can lag
        // behind the answer; the loop polls for up to 5 s.
        long deadline = System.currentTimeMillis() + 5000;
        while (!connectivity.getNetworkCallbacks().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void noCellularNetworkBeforeTheTimeoutGivesErrorTwoAndReleases() throws Exception {
        request();
        // start() registers exactly one cellular callback.
        assertEquals(1, connectivity.getNetworkCallbacks().size());
        // Advancing the main looper by 10 s runs TimeoutTask's 5 s post synchronously, so the
        // answer is already queued for the plain poll below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("error 2", answers.poll());
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }
}
