package cn.jiguang.verifysdk.auth;

import android.content.Context;

import cn.jiguang.verifysdk.activity.VerifyLoginActivity;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.core.AuthContext;
import cn.jiguang.verifysdk.core.PhoneResult;
import cn.jiguang.verifysdk.impl.VerifySessionManager;
import cn.jiguang.verifysdk.util.AndroidUtils;

/**
 * The SDK's CT helper, installed by AuthUiFactory. Logins use the channel the pre-fetch
 * succeeded on.
 */
class CtAuthHelperImpl extends CtAuthHelper {
    private final VerifyCall verifyCall = new VerifyCall("CT");
    private volatile String channel;   //登录前取号使用的通道，为空时用首个通道

    CtAuthHelperImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public VerifyCall getVerifyCall() {
        return verifyCall;
    }

    @Override
    public boolean hasLoginActivity(Context context) {
        // 电信没有运营商自己的授权页，登录页就是 SDK 的授权页
        return AndroidUtils.hasActivityResolves(context, VerifyLoginActivity.class);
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
     * force "1" drops the cached result first; channel, when given, is the configured channel to
     * use.
     */
    @Override
    public void preLogin(Context context, String force, String channel, AuthContext authContext) {
        if ("1".equals(force)) {
            clearCache();
        }
        preGetPhoneInfo(context, null == channel ? null : authContext.channels.cache.fetchCt(channel, true), authContext, null);
    }

    /**
     * Pre-fetches (the cache may answer) and opens the auth page with the number; the page closes
     * after a login result. authContext ends with a failed pre-fetch or the first login result.
     */
    @Override
    public void login(final Context context, final AuthContext authContext) {
        if (!VerifySessionManager.getInstance().check(context, true)) {
            authContext.finish(2016);
            return;
        }
        verifyCall.setLoginContext(authContext);
        preLogin(context, null, channel, new AuthContext(authContext.timeout, new RequestCallback<AuthContext>() {
            @Override
            public void onResult(int code, AuthContext pre) {
                if (7000 == code) {
                    setChannel(pre.result.channel);
                    PhoneResult result = pre.result.results.get(pre.result.results.size() - 1);
                    verifyCall.openPage(context, result.phoneNumber, true);
                } else {
                    authContext.message = pre.message;
                    authContext.finish(code);
                }
            }
        }));
    }

    @Override
    public void login(VerifyListener listener) {
        verifyCall.login(null == channel ? primaryProvider : providers.get(channel), listener);
    }
}
