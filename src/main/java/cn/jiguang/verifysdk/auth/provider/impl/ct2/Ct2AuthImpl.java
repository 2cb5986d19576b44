package cn.jiguang.verifysdk.auth.provider.impl.ct2;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.util.Logger;

import cn.com.chinatelecom.account.api.CtAuth;

import org.json.JSONObject;

/**
 * CT channel over the China Telecom SDK. Its pre-login gives the masked number and an access code;
 * the access code is the token. Result 0 is success.
 */
public class Ct2AuthImpl extends AuthProvider {
    private static AuthProvider instance;
    protected final Context appContext;
    private String appId;
    private String appSecret;
    private int timeout;

    protected Ct2AuthImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first call builds the provider; later calls return it.
     */
    public static synchronized AuthProvider create(Context context) {
        if (null == instance) {
            instance = new Ct2AuthImpl(context);
        }
        return instance;
    }

    @Override
    public void setAppInfo(String appKey, String appSecret, int timeOut, Bundle extra) {
        this.appId = appKey;
        this.appSecret = appSecret;
        this.timeout = timeOut;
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
        return TELECOM2;
    }

    @Override
    public void preGetPhoneInfo(AuthCallback callback) {
        request(callback, 7000, 7001);
    }

    @Override
    public void getToken(AuthCallback callback) {
        request(callback, 2000, 2001);
    }

    @Override
    public void login(AuthCallback callback) {
        request(callback, 6000, 6001);
    }

    private void request(final AuthCallback callback, final int success, final int failure) {
        final String tag = getAuthType();
        Logger.verbose("Ct2AuthImpl", tag + " request appId: " + appId);
        CtAuth.getInstance().requestPreLogin(appContext, appId, appSecret, timeout, new CtAuth.ResultListener() {
            @Override
            public void onResult(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    int ret = result.optInt("result", -1);
                    JSONObject data = result.optJSONObject("data");
                    Bundle extra = new Bundle();
                    extra.putString("ct2_gwAuth", null == data ? null : data.optString("gwAuth"));
                    callback.onResult(tag, json, 0 == ret ? success : failure, null == data ? "" : data.optString("number"), ret,
                            result.optString("msg"), null == data ? "" : data.optString("accessCode"), "", TELECOM, extra);
                } catch (Throwable e) {
                    Logger.error("Ct2AuthImpl", tag + " result error: " + e);
                    callback.onResult(tag, json, failure, "", -1, e.getMessage(), "", "", TELECOM, null);
                }
            }
        });
    }
}
