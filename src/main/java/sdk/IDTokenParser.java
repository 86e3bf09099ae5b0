/*
 * Splits a JWT into header, payload and signature. It checks that each Base64url part decodes and
 * that the header is JSON, and hands the decoded payload to onSuccess while its exp lies in the
 * future. Every other outcome calls onFailed.
 */
package sdk;

import android.util.Base64;

import org.json.JSONObject;

import sdk.common.ICallBack;

/**
 * Checks an ID token (a JWT): well formed, and its exp still ahead. No key is given, so the
 * signature is not checked against one.
 */
public class IDTokenParser {

    public void verify(String idToken, ICallBack callBack) {
        // idToken must not be null, since split runs before the try. A trailing dot, as in "a.b.",
        // is dropped by split, which gives two parts and onFailed.
        String[] parts = idToken.split("\\.");
        if (parts.length != 3) {
            callBack.onFailed();
            return;
        }
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        try {
            new JSONObject(new String(Base64.decode(parts[0], flags), "UTF-8"));
            Base64.decode(parts[2], flags);
            String payload = new String(Base64.decode(parts[1], flags), "UTF-8");
            long exp = new JSONObject(payload).getLong("exp");
            // exp is in seconds: exp 100 means 100000 ms after the epoch, long past, so onFailed;
            // a missing or non-numeric exp throws and also fails.
            if (exp * 1000 > System.currentTimeMillis()) {
                callBack.onSuccess(payload);
            } else {
                callBack.onFailed();
            }
        } catch (Exception e) {
            callBack.onFailed();
        }
    }
}
