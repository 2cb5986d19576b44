/*
 * Asynchronous pre-fetch outcome: a TokenResult on success, or a WebException.
 */
package cc.quicklogin.sdk.token;

import cc.quicklogin.common.exception.WebException;

/**
 * 取号结果回调
 */
public interface TokenCallback {
    void onResult(TokenResult tokenResult);

    void onError(WebException exception);
}
