/*
 * Keeps one provider per process over the CM SDK. setAppInfo stores the credentials that the
 * pre-fetch, token and login requests all pass on. Each request wraps the caller's AuthCallback in
 * listener(), which maps resultCode to that request's success or failure code.
 */
package cn.jiguang.verifysdk.auth.provider.impl.cm3;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.verifysdk.auth.cmcc.AuthResultListener;
import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.util.Logger;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import org.json.JSONObject;

/**
 * Third CM channel (CM3) over the CM SDK, with the plain result mapping: resultCode 103000 is
 * success, 103119 (app not configured) gives 2017, anything else the failure code.
 */
public class Cm3AuthImpl extends AuthProvider {
    private static AuthProvider instance;
    private final GenAuthnHelper authHelper;
    private String appId;
    private String appKey;

    private Cm3AuthImpl(GenAuthnHelper authHelper) {
        this.authHelper = authHelper;
    }

    /**
     * The first call builds the provider; later calls return it.
     */
    public static synchronized AuthProvider create(Context context) {
        if (null == instance) {
            instance = new Cm3AuthImpl(GenAuthnHelper.getInstance(context.getApplicationContext()));
        }
        return instance;
    }

    @Override
    public void setAppInfo(String appKey, String appSecret, int timeOut, Bundle extra) {
        // The appKey argument becomes appId and appSecret becomes appKey, as the CM SDK calls take
        // them. timeOut and extra are not kept.
        this.appId = appKey;
        this.appKey = appSecret;
    }

    @Override
    public void updateAppInfo(String appKey, String appSecret, int timeOut, Bundle extra) {
        setAppInfo(appKey, appSecret, timeOut, extra);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getAuthType() {
        return MOBILE3;
    }

    @Override
    public void preGetPhoneInfo(final AuthCallback callback) {
        // The code pairs are 7000/7001 for a pre-fetch, 2000/2001 for a token and 6000/6001 for a
        // login.
        authHelper.getPhoneInfo(appId, appKey, listener(callback, 7000, 7001));
    }

    @Override
    public void getToken(AuthCallback callback) {
        authHelper.mobileAuth(appId, appKey, listener(callback, 2000, 2001));
    }

    @Override
    public void login(AuthCallback callback) {
        authHelper.loginAuth(appId, appKey, listener(callback, 6000, 6001));
    }

    @Override
    public Object callAction(int action, Object data) {
        // DEL_SCRIP asks the SDK to drop its state and still falls through to super.callAction.
        // GET_NETWORK_TYPE returns the SDK's answer, and its data must be a Context.
        if (DEL_SCRIP == action) {
            authHelper.delScrip();
        } else if (GET_NETWORK_TYPE == action) {
            return authHelper.getNetworkType(((Context) data).getApplicationContext());
        }
        return super.callAction(action, data);
    }

    private AuthResultListener listener(final AuthCallback callback, final int success, final int failure) {
        return new AuthResultListener() {
            @Override
            public void onResult(boolean isFromUIController, int requestCode, JSONObject result) {
                int resultCode = result.optInt("resultCode", -1);
                // A missing resultCode reads as -1, which maps to failure. For getToken, 103000
                // gives 2000 and 103119 gives 2017; 103119 gives 2017 for every request type.
                int code = 103000 == resultCode ? success : 103119 == resultCode ? 2017 : failure;
                Logger.debug("Cm3AuthImpl", "CM3 result " + resultCode + " -> " + code);
                // The arguments follow the CM layout of AuthCallback: the operators slot is
                // MOBILE, desc is the message, securityphone is the phone and traceId is the
                // msgId. isFromUIController is not used.
                callback.onResult(MOBILE3, result.toString(), code, MOBILE, resultCode, result.optString("desc"),
                        result.optString("token"), result.optString("securityphone"), result.optString("traceId"), null);
            }
        };
    }
}
