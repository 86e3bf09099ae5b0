/*
 * Stand-in for the game SDK's sign-in service. It answers later on the main looper through the
 * global login callback: type 1 login (a new visitor), 2 visitor bind, 3 account switch.
 */
package com.ss.union.game.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;

public class LGAccountService {
    public static final String TAG = "LGAccountService";

    private LGGlobalLoginCallback globalLoginCallback;
    private User user;
    private long lastUserId;

    public void setGlobalLoginCallback(LGGlobalLoginCallback callback) {
        globalLoginCallback = callback;
    }

    public void loginNormal(Activity activity) {
        user = newUser(true);
        answer(1, null);
    }

    public void visitorBindAccount(Activity activity) {
        if (user == null || !user.visitor) {
            answer(2, new LGSDKResult(-1, "no visitor to bind"));
            return;
        }
        user.visitor = false;
        answer(2, null);
    }

    public void switchAccount(Activity activity) {
        user = newUser(false);
        answer(3, null);
    }

    public boolean isVisitor() {
        return user != null && user.visitor;
    }

    private User newUser(boolean visitor) {
        User created = new User();
        // Ids in this stub come from a counter in the service that starts at 1, and nicknames are
        // built from those ids, where the real service takes both from the account it signs in.
        created.userId = ++lastUserId;
        created.nickName = (visitor ? "visitor" : "player") + created.userId;
        created.visitor = visitor;
        return created;
    }

    private void answer(final int type, final LGSDKResult error) {
        final User current = user;
        Log.d(TAG, "type " + type + (error == null ? " ok" : " failed: " + error.getMsg()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (globalLoginCallback == null) {
                    return;
                }
                if (error == null) {
                    globalLoginCallback.onSuccess(current, type);
                } else {
                    globalLoginCallback.onFail(error, type);
                }
            }
        });
    }
}
