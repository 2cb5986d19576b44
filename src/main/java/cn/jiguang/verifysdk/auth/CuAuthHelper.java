package cn.jiguang.verifysdk.auth;

import android.content.Context;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.core.PhoneResult;
import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.util.SimUtils;

import com.unicom.account.sdk.UniAuth;

import org.json.JSONObject;

/**
 * CU helper over the China Unicom SDK: takes the number, opens the auth page, and gets the token
 * when the page's login button is clicked.
 */
public class CuAuthHelper implements AuthUi {
    private static CuAuthHelper instance;
    private final Context appContext;
    private final VerifyCall verifyCall = new VerifyCall("CU");
    public ResultCache<PhoneResult> cache = new CuCacheTtl();//预取号的缓存

    private CuAuthHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Null when the app does not ship the China Unicom SDK.
     */
    public static synchronized CuAuthHelper getInstance(Context context) {
        if (!AuthUiFactory.isSupported(AuthProvider.UNICOM)) {
            Logger.debug("CuAuthHelper", "isSupportLoacl CU false");
            return null;
        }
        if (null == instance) {
            instance = new CuAuthHelper(context);
        }
        return instance;
    }

    @Override
    public VerifyCall getVerifyCall() {
        return verifyCall;
    }

    /**
     * Opens the auth page with the SIM's masked number (cached while valid); when no number can be
     * taken, listener gets 7001 and no page opens.
     */
    public void loginAuth(final boolean autoFinish, final VerifyListener listener) {
        final String key = SimUtils.getOperatorKey(appContext);
        PhoneResult cached = cache.get(key);
        if (null != cached && cache.isValid(cached)) {
            verifyCall.setListener(listener);
            verifyCall.openPage(appContext, cached.phoneNumber, autoFinish);
            return;
        }
        UniAuth.getInstance(appContext).getMobile(new UniAuth.Listener() {
            @Override
            public void onResult(JSONObject result) {
                if (0 != result.optInt("code", -1)) {
                    listener.onResult(7001, result.optString("msg"), "CU");
                    return;
                }
                PhoneResult r = new PhoneResult("CU");
                r.setDetails("CU", 0, result.optString("msg"), null, null, result.optString("mobile"), null);
                cache.put(key, r);
                verifyCall.setListener(listener);
                verifyCall.openPage(appContext, r.phoneNumber, autoFinish);
            }
        });
    }

    @Override
    public void login(final VerifyListener listener) {
        LoginStateHolder.verifying.set(true);
        UniAuth.getInstance(appContext).getToken(new UniAuth.Listener() {
            @Override
            public void onResult(JSONObject result) {
                boolean ok = 0 == result.optInt("code", -1);
                verifyCall.deliver(ok ? 2000 : 2001, ok ? result.optString("token") : result.optString("msg"), listener);
            }
        });
    }

    @Override
    public void clearCache() {
        cache.clear();
    }
}
