/*
 * Provides the MOBILE2 provider built on GenAuthnHelper. create registers a factory that builds
 * this class, then returns the shared singleton from Cm2AuthImplBase.getInstance, which may be
 * null if the helper cannot be set up. The phone-info pre-fetch and login reset the static tag
 * before they reach the helper, and login also installs a default theme. callAction handles three
 * login-screen actions itself and then always defers to the base class.
 */
package cn.jiguang.verifysdk.auth.cmcc;

import android.content.Context;

import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.util.AndroidUtils;
import cn.jiguang.verifysdk.util.Logger;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.json.JSONObject;

public class Cm2AuthImpl extends Cm2AuthImplBase {

    /**
     * The factory is replaced on every call, but it is only used while the base instance is still
     * null. After the first successful build, this returns the cached object.
     */
    public static AuthProvider create(Context context) {
        setFactory(new Factory() {
            @Override
            public Cm2AuthImplBase create(Context context) {
                return new Cm2AuthImpl();
            }
        });
        return getInstance(context);
    }

    @Override
    public void preGetPhoneInfo(final AuthCallback callback) {
        // tag is static and shared, so it is set to MOBILE2 again before the pre-fetch and login.
        tag = MOBILE2;
        Logger.verbose("Cm2AuthImpl", "preGetPhoneInfo appId: " + this.appId);
        // The helper answers through the listener. requestCode is ignored, and isFromUIController
        // is passed on so onPhoneInfo can pick how it parses the JSON.
        authHelper.getPhoneInfo(appId, appKey, new AuthResultListener() {
            @Override
            public void onResult(boolean isFromUIController, int requestCode, JSONObject result) {
                onPhoneInfo(isFromUIController, result, callback);
            }
        });
    }

    @Override
    public void login(AuthCallback callback) {
        tag = MOBILE2;
        Logger.verbose("Cm2AuthImpl", "login appId: " + this.appId);
        // A freshly built default theme is set on the helper before each login, so the UI login
        // always starts from the builder's defaults.
        authHelper.setAuthThemeConfig(new GenAuthThemeConfig.Builder().build());
        super.login(callback);
    }

    @Override
    public Object callAction(int action, Object data) {
        // QUIT_AUTH does not return here. After closing the activity it falls through to
        // super.callAction, which returns null for this action.
        if (QUIT_AUTH == action) {
            authHelper.quitAuthActivity();
        } else if (HAS_LOGIN_ACTIVITY == action) {
            // data must be a Context. Any other type throws a ClassCastException out to the
            // caller.
            return hasLoginActivity((Context) data);
        } else if (IS_LOGIN_ACTIVITY_SHOWING == action) {
            // data is the activity being checked, and a null gives false.
            return (data instanceof GenLoginAuthActivity);
        }
        return super.callAction(action, data);
    }

    /**
     * Returns true only when the context resolves GenLoginAuthActivity. A missing manifest entry
     * logs a warning, and any error thrown during the check is logged; both cases return false.
     */
    public boolean hasLoginActivity(Context context) {
        try {
            if (AndroidUtils.hasActivityResolves(context, GenLoginAuthActivity.class)) {
                return true;
            }
            Logger.warn("Cm2AuthImpl",
                    "AndroidManifest.xml missing required activity: " + GenLoginAuthActivity.class.getCanonicalName());
        } catch (Throwable throwable) {
            Logger.verbose("Cm2AuthImpl", "hasActivityResolves", throwable);
        }
        return false;
    }
}
