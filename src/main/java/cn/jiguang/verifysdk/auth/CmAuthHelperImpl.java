package cn.jiguang.verifysdk.auth;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.core.AuthContext;
import cn.jiguang.verifysdk.impl.VerifySessionManager;

/**
 * The SDK's CM helper, installed by AuthUiFactory.
 */
class CmAuthHelperImpl extends CmAuthHelper {
    private final VerifyCall verifyCall = new VerifyCall("CM");
    private volatile String channel;   //登录使用的通道，为空时用首个通道

    @Override
    public VerifyCall getVerifyCall() {
        return verifyCall;
    }

    @Override
    public boolean hasLoginActivity(Context context) {
        return Boolean.TRUE.equals(primaryProvider.callAction(AuthProvider.HAS_LOGIN_ACTIVITY, context));
    }

    @Override
    public boolean isAvailable() {
        return primaryProvider.isAvailable();
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setVerifyListener(VerifyListener listener) {
        verifyCall.setListener(listener);
    }

    /**
     * force "1" drops the cached number first; channel, when given, is the configured channel to
     * use.
     */
    @Override
    public void preLogin(String force, String channel, AuthContext authContext) {
        if ("1".equals(force)) {
            clearCache();
        }
        preGetPhoneInfo(null == channel ? null : authContext.channels.cache.fetch(channel, true), authContext, null);
    }

    /**
     * Pre-fetches (the cache may answer) and opens the auth page with the number; force "1" lets
     * the page close on its own after a login result. authContext ends with a failed pre-fetch or
     * the first login result.
     */
    @Override
    public void login(final String force, String channel, final AuthContext authContext) {
        if (!VerifySessionManager.getInstance().check(appContext, true)) {
            authContext.finish(2016);
            return;
        }
        verifyCall.setLoginContext(authContext);
        preLogin(null, channel, new AuthContext(authContext.timeout, new RequestCallback<AuthContext>() {
            @Override
            public void onResult(int code, AuthContext pre) {
                if (7000 == code) {
                    setChannel(pre.result.channel);
                    verifyCall.openPage(appContext, lastPhone, "1".equals(force));
                } else {
                    authContext.message = pre.message;
                    authContext.finish(code);
                }
            }
        }));
    }

    @Override
    public void login(VerifyListener listener) {
        AuthProvider provider = null == channel ? null : providers.get(channel);
        verifyCall.login(null != provider ? provider : primaryProvider, listener);
    }

    @Override
    public void setOperator(String operator) {
        setChannel(operator);
    }

    @Override
    public boolean isLoginShowing(Activity activity) {
        return Boolean.TRUE.equals(primaryProvider.callAction(AuthProvider.IS_LOGIN_ACTIVITY_SHOWING, activity));
    }
}
