/*
 * One-shot timer on the main looper: start() posts it 5 s ahead and cancel() withdraws it. If it
 * runs, it clears the manager's timeoutTask and reports failure.
 */
package com.unicom.xiaowo.login.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports false with a null network when the cellular network has not come before the timeout.
 */
final class TimeoutTask implements Runnable {
    static final long TIMEOUT_MS = 5000;

    /**
     * Bound to the main looper, so run happens on the main thread whatever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MobileNetManager manager;
    private final NetworkResultCallback callback;
    /**
     * Volatile because cancel may run on another thread than run; a run already taken off the
     * queue still sees the flag and returns without reporting.
     */
    private volatile boolean cancelled = false;

    TimeoutTask(MobileNetManager manager, NetworkResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    void start() {
        handler.postDelayed(this, TIMEOUT_MS);
    }

    void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        manager.timeoutTask = null;
        NetLog.log("ForceMobileNet timeout");
        if (callback != null) {
            callback.onNetworkResult(false, null);
        }
    }
}
