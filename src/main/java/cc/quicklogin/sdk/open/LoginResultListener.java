/*
 * Callback that receives a LoginInfo carrying the pre-login or one-tap login outcome.
 */
package cc.quicklogin.sdk.open;

/**
 * 预登录及一键登录结果监听
 */
public interface LoginResultListener {
    void onComplete(LoginInfo loginInfo);
}
