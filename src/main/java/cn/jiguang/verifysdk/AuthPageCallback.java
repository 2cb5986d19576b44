package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.api.RequestCallback;

/**
 * Implemented by the auth page so that the SDK can close it.
 */
public interface AuthPageCallback {
    void dismissWithCallback(boolean animEnabled, RequestCallback<String> dismissCallback);
}
