/*
 * Stand-in for the game SDK's core (sign-in, real-name, anti-addiction and ad services are not
 * rebuilt here). Init succeeds later on the main looper, as the SDK answers once it has started.
 */
package com.ss.union.game.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.union.game.sdk.core.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;

public class LGSDKCore {
    public static final String TAG = "LGSDKCore";

    private static final LGRealNameManager REAL_NAME_MANAGER = new LGRealNameManager();
    private static final LGMediationAdService MEDIATION_AD_SERVICE = new LGMediationAdService();

    public static void addSdkInitCallback(final LGSdkInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "init success");
                callback.onInitSuccess();
            }
        });
    }

    public static LGRealNameManager getRealNameManager() {
        return REAL_NAME_MANAGER;
    }

    public static LGMediationAdService getMediationAdService() {
        return MEDIATION_AD_SERVICE;
    }
}
