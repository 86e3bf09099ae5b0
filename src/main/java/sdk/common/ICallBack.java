/*
 * Callback contract: success with or without a token string, or failure.
 */
package sdk.common;

public interface ICallBack {
    void onSuccess(String token);
    void onSuccess();
    void onFailed();
}
