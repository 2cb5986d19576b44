/*
 * The default methods hand everything except login and clearCache to the VerifyCall from
 * getVerifyCall, which must return the same object each time so that pending state, the page
 * callback and the listener stay linked. onPageShown sets the session-wide authPageShowing flag.
 * onPageClosed clears only the page callback, and release clears only the listener.
 */
package cn.jiguang.verifysdk.auth;

import cn.jiguang.verifysdk.AuthPageCallback;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.impl.VerifySessionManager;

/**
 * What the auth page needs from an operator helper. The shared parts work on the helper's
 * VerifyCall.
 */
public interface AuthUi {
    void clearCache();

    /**
     * 授权页点击登录：取 token，结果交给应用的 VerifyListener 和 listener
     */
    void login(VerifyListener listener);

    VerifyCall getVerifyCall();

    /**
     * True while the helper's VerifyCall reports a pending call.
     */
    default boolean hasVerifyCall() {
        return getVerifyCall().isPending();
    }

    default void notifyResult(int code) {
        getVerifyCall().finish(code);
    }

    default void setPageCallback(AuthPageCallback callback) {
        getVerifyCall().setPageCallback(callback);
    }

    default void onPageShown() {
        VerifySessionManager.getInstance().authPageShowing.set(true);
        VerifyLog.log(1, "login activity shown.");
    }

    default void onPageClosed() {
        getVerifyCall().setPageCallback(null);
    }

    default void release() {
        getVerifyCall().setListener(null);
    }

    /**
     * 由应用关闭授权页，关闭后回调 dismissCallback
     */
    default void dismissLoginAuthActivity(boolean animEnabled, RequestCallback<String> dismissCallback) {
        getVerifyCall().dismissPage(animEnabled, dismissCallback);
    }
}
