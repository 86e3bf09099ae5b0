/*
 * Stand-in for the LayaAir engine's APK update check. There is no update server here, so it answers
 * 1 (no update, go on) later on the main looper, as the real check answers after its request.
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, final ValueCallback<Integer> callback) {
        Log.d("AutoUpdateAPK", "no update server: going on");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveValue(1);
            }
        });
    }
}
