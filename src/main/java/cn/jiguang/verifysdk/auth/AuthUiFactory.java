package cn.jiguang.verifysdk.auth;

import android.content.Context;

import cn.jiguang.verifysdk.auth.provider.AuthProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows which carrier SDK each channel needs and gives the auth page its helper.
 */
public class AuthUiFactory {
    private static final Map<String, String> SDK_CLASSES = new HashMap<>();

    static {
        SDK_CLASSES.put(AuthProvider.MOBILE, "com.cmic.gen.sdk.auth.GenAuthnHelper");
        SDK_CLASSES.put(AuthProvider.MOBILE2, "com.cmic.gen.sdk.auth.GenAuthnHelper");
        SDK_CLASSES.put(AuthProvider.MOBILE3, "com.cmic.gen.sdk.auth.GenAuthnHelper");
        SDK_CLASSES.put(AuthProvider.TELECOM2, "cn.com.chinatelecom.account.api.CtAuth");
        SDK_CLASSES.put(AuthProvider.TELECOM4, "cn.com.chinatelecom.account.api.CtAuth");
        SDK_CLASSES.put(AuthProvider.UNICOM, "com.unicom.account.sdk.UniAuth");
        // CmAuthHelper and CtAuthHelper are abstract; their getInstance always asks isSupported
        // first, so the SDK's own helpers are installed here before any factory.create.
        CmAuthHelper.setFactory(new CmAuthHelper.Factory() {
            @Override
            public CmAuthHelper create(Context context) {
                return new CmAuthHelperImpl();
            }
        });
        CtAuthHelper.setFactory(new CtAuthHelper.Factory() {
            @Override
            public CtAuthHelper create(Context context) {
                return new CtAuthHelperImpl(context);
            }
        });
    }

    /**
     * A channel is supported when the app ships the carrier SDK it runs on.
     */
    public static boolean isSupported(String channel) {
        String sdkClass = SDK_CLASSES.get(channel);
        if (null == sdkClass) return false;
        try {
            Class.forName(sdkClass, false, AuthUiFactory.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The helper of operator "CM", "CT" or "CU"; null for any other operator.
     */
    public static AuthUi create(Context context, String operator) {
        if ("CM".equals(operator)) {
            return CmAuthHelper.getInstance(context);
        } else if ("CT".equals(operator)) {
            return CtAuthHelper.getInstance(context);
        } else if ("CU".equals(operator)) {
            return CuAuthHelper.getInstance(context);
        }
        return null;
    }
}
