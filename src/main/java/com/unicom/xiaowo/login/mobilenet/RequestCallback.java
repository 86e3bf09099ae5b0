/*
 * Result interface for MobileNetRequest; NetworkRouter calls it from its worker thread.
 */
package com.unicom.xiaowo.login.mobilenet;

/**
 * Answers a MobileNetRequest: the response body, or an error code and message (2: no mobile
 * network came).
 */
public interface RequestCallback {
    void onSuccess(String body);

    void onError(int code, String msg);
}
