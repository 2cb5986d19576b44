/*
 * Wraps GenAuthnHelper behind the AuthProvider contract as a lazily built, process-wide singleton.
 * getInstance uses the Factory set through setFactory to create the subclass, attaches the helper
 * and caches the application context. setAppInfo or updateAppInfo must store credentials before
 * getToken or login, because both pass appId and appKey to the helper. Each helper call reports
 * through an AuthResultListener, whose handler turns the raw JSON resultCode into the SDK's own
 * result code. The handler then calls the AuthCallback once, with the static tag as the auth type.
 * Errors thrown inside the handlers are caught and reported as a failure code rather than
 * rethrown.
 */
package cn.jiguang.verifysdk.auth.cmcc;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.util.StringUtils;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import org.json.JSONObject;

public abstract class Cm2AuthImplBase extends AuthProvider {
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built object.
     * It stays null until an init succeeds, and stays null after a failed one.
     */
    protected static volatile AuthProvider instance;
    /**
     * Returned by getAuthType and passed as the first callback argument in every result. It is
     * static, so the last value assigned applies to all calls.
     */
    protected static String tag = MOBILE2;
    protected static Context appContext;
    protected GenAuthnHelper authHelper;
    /**
     * appId holds what setAppInfo receives as appKey, and appKey holds appSecret. The helper is
     * always called with (appId, appKey) in that order.
     */
    protected String appId;
    protected String appKey;
    /**
     * Must be set before the first getInstance. If it is null, factory.create throws a
     * NullPointerException, the Throwable branch catches it, and instance stays null.
     */
    private static Factory factory;

    public static void setFactory(Factory factory) {
        Cm2AuthImplBase.factory = factory;
    }

    /**
     * The lock is only taken while instance is null, and the second null check stops two threads
     * from both building it.
     */
    public static AuthProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (Cm2AuthImplBase.class) {
                if (instance == null) {
                    try {
                        // The helper is obtained before the factory runs. If the helper library's
                        // classes are absent, the NoClassDefFoundError aborts the init before any
                        // subclass object is created.
                        GenAuthnHelper genAuthnHelper = GenAuthnHelper.getInstance(context);
                        Cm2AuthImplBase authImpl = factory.create(context);
                        authImpl.authHelper = genAuthnHelper;
                        appContext = context.getApplicationContext();
                        // Assigned last, after authHelper is attached, so no caller receives an
                        // instance whose helper is still null.
                        instance = authImpl;
                    } catch (NoClassDefFoundError noClassDefFoundError) {
                        Logger.info("Cm2AuthImplBase", "init Did not find cm sdk " + tag);
                    } catch (Throwable throwable) {
                        Logger.debug("Cm2AuthImplBase", "init cm sdk failed:", throwable);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void setAppInfo(String appKey, String appSecret, int timeOut, Bundle extra) {
        // timeOut and extra are ignored. For example, setAppInfo("id1", "sec1", ...) leaves appId
        // = "id1" and appKey = "sec1".
        this.appId = appKey;
        this.appKey = appSecret;
    }

    @Override
    public void updateAppInfo(String appKey, String appSecret, int timeOut, Bundle extra) {
        // Uses the same mapping as setAppInfo. It overwrites both fields, so later helper calls
        // use the new pair.
        this.appId = appKey;
        this.appKey = appSecret;
    }

    @Override
    public boolean isAvailable() {
        // Always true for a constructed instance, overriding the AuthProvider default of false.
        // Availability is decided instead by whether getInstance returned non-null.
        return true;
    }

    @Override
    public String getAuthType() {
        return tag;
    }

    @Override
    public void getToken(final AuthCallback callback) {
        Logger.trace("Cm2AuthImplBase", "getToken appId: " + this.appId);
        // The mobileAuth result goes to onTokenResult. isFromUIController and requestCode are not
        // used on this path.
        authHelper.mobileAuth(this.appId, this.appKey, new AuthResultListener() {
            @Override
            public void onResult(boolean isFromUIController, int requestCode, JSONObject result) {
                onTokenResult(result, callback);
            }
        });
    }

    @Override
    public void login(final AuthCallback callback) {
        Logger.trace("Cm2AuthImplBase", "login appId: " + this.appId);
        // The loginAuth result goes to onLoginResult, which always answers the callback once.
        authHelper.loginAuth(this.appId, this.appKey, new AuthResultListener() {
            @Override
            public void onResult(boolean isFromUIController, int requestCode, JSONObject result) {
                onLoginResult(result, callback);
            }
        });
    }

    @Override
    public Object callAction(int action, Object data) {

        // SET_DEBUG expects Boolean data, and any other type throws a ClassCastException. Like
        // DEL_SCRIP, it then falls through to super.callAction and returns null.
        if (SET_DEBUG == action) {
            GenAuthnHelper.setDebugMode((Boolean) data);
        } else if (DEL_SCRIP == action) {
            authHelper.delScrip();
        } else if (GET_NETWORK_TYPE == action) {
            // GET_NETWORK_TYPE expects a Context and returns the helper's answer for that
            // context's application context.
            Context context = (Context) data;
            return authHelper.getNetworkType(context.getApplicationContext());
        }
        return super.callAction(action, data);
    }

    private void onTokenResult(JSONObject result, final AuthCallback callback) {
        try {
            // A missing or non-numeric resultCode becomes -1. That matches no case, so operators
            // stays empty and code stays 2001.
            int resultCode = result.optInt("resultCode", -1);
            int code = 2001;
            String operators = "";
            String token = result.optString("token");
            boolean hasToken = false;
            // Only 103000 can lead to success. 105012 and 105013 only set the operator label; for
            // example, {"resultCode":105012} reports code 2001 with operators TELECOM.
            switch (resultCode) {
                case 103000:
                    operators = MOBILE;
                    hasToken = !TextUtils.isEmpty(token);
                    break;
                case 105012:
                    operators = TELECOM;
                    break;
                case 105013:
                    operators = UNICOM;
                    break;
            }
            String desc = result.optString("resultDesc");
            String msgId = result.optString("traceId");
            String originData = result.toString();
            String phone = "";

            String authType = result.optString("authType");
            Bundle extra = new Bundle();
            extra.putString("cm_authtype", authType);
            // Success also needs a non-empty token. A 103000 with an empty token reports 2001, but
            // still with operators MOBILE.
            if (hasToken) {
                code = 2000;
            }
            // On this path phone is always empty and msgId comes from traceId. extra carries the
            // helper's authType under the key cm_authtype.
            callback.onResult(tag, originData, code, operators, resultCode, desc, token, phone, msgId, extra);
        } catch (Throwable t) {
            Logger.error("Cm2AuthImplBase", "cmcc getToken e:" + t);
            int code = 2001;
            String desc = t.getMessage();
            String originData = result == null ? null : result.toString();
            callback.onResult(tag, originData, code, "", -1, desc, "", "", "", null);
        }
    }

    /**
     * From the UI path, success needs resultCode 103000 and a true "desc" flag; otherwise 103000
     * alone is enough. 103119 maps to 2017, any other result to 7001 with a fixed description; a
     * null result gives 7001 with an empty one.
     */
    protected void onPhoneInfo(boolean isFromUIController, JSONObject result, final AuthCallback callback) {
        // These defaults are what the callback receives for fields no branch sets. operators,
        // scrip and msgId stay empty and extra stays null on every path.
        String operators = "";
        int resultCode = -1;
        String scrip = "";
        String phone = "";
        String msgId = "";

        int code = -1;
        String desc = "";
        String originData = "";
        Bundle extra = null;
        boolean succeeded = false;
        try {
            Logger.debug("Cm2AuthImplBase", "CM getPhoneInfo jsonObject: " + result);
            Logger.debug("Cm2AuthImplBase", "CM getPhoneInfo isUiSdk: " + isFromUIController);
            if (result != null) {
                originData = result.toString();
                if (isFromUIController) {
                    resultCode = result.optInt("resultCode", -1);
                    phone = "";
                    // On the UI path, "desc" is read as a boolean, and a missing or non-boolean
                    // value counts as false. The desc string sent to the callback is therefore ""
                    // on success and the fixed text on failure.
                    boolean isSuccess = result.optBoolean("desc");
                    if (resultCode == 103000 && isSuccess) {
                        succeeded = true;
                    } else {
                        succeeded = false;
                    }

                } else {
                    resultCode = result.optInt("resultCode", -1);
                    desc = result.optString("desc");
                    // Only the non-UI path forwards the helper's desc text and its securityphone.
                    // On 103119 that desc is kept, because only the 7001 branch replaces it.
                    phone = result.optString("securityphone");
                    if (resultCode == 103000) {
                        succeeded = true;
                    }
                }

                if (succeeded) {
                    code = 7000;
                } else if (resultCode == 103119) {
                    code = 2017;
                } else {
                    code = 7001;
                    desc = "getPhoneInfo result failed";
                }

            } else {
                code = 7001;
                Logger.warn("Cm2AuthImplBase", "CM getPhoneInfo result error, result is null");
            }
            callback.onResult(tag, originData, code, operators, resultCode, desc, scrip, phone, msgId, extra);
        } catch (Throwable t) {
            Logger.debug("Cm2AuthImplBase", "CM getPhoneInfo result error." + t.getMessage(), t);
            code = 7001;
            desc = t.getMessage();
            originData = result == null ? "" : result.toString();
            callback.onResult(tag, originData, code, "", -1, desc, "", "", "", null);
        }
    }

    /**
     * Maps login results: 103000 with a token gives 6000, 200020 gives 6002, 200040 gives 6003, 103119
     * gives 2017, 103902 gives 6006, anything else 6001. A 103000 with an empty token falls to
     * 6001.
     */
    protected void onLoginResult(JSONObject result, final AuthCallback callback) {
        // Used unchanged in the callback when no branch below assigns them: operators stays empty
        // for codes other than the three in the switch, and phone and msgId are always empty on
        // this path.
        String operators = "";
        int code = -1;
        int resultCode = -1;
        String token = "";
        String phone = "";
        String desc = "";
        String msgId = "";
        String originData = "";
        Bundle extra = null;
        try {
            Logger.debug("Cm2AuthImplBase", "cm loginAuth=" + result);
            // A null result throws a NullPointerException here. The catch then reports 6001 with
            // an empty originData.
            originData = result.toString();
            resultCode = result.optInt("resultCode", -1);
            // 6001 is the default that every unmatched resultCode keeps, including -1 for a
            // missing field.
            code = 6001;
            token = result.optString("token");
            boolean hasToken = false;
            // All three listed codes label the operator MOBILE. 103119 and 103902 leave operators
            // empty even though they get their own result codes.
            switch (resultCode) {
                case 103000:
                    operators = MOBILE;
                    hasToken = !TextUtils.isEmpty(token);
                    break;
                case 200020:
                    operators = MOBILE;
                    break;
                case 200040:
                    operators = MOBILE;
                    break;
            }
            desc = result.optString("resultDesc");
            // resultDesc is preferred, and desc is used only when resultDesc is empty.
            if (StringUtils.isEmpty(desc)) {
                desc = result.optString("desc");
            }

            String authType = result.optString("authType");
            extra = new Bundle();
            extra.putString("cm_authtype", authType);

            // 对特殊错误做个映射
            if (hasToken) {
                // Only a 103000 can set hasToken, so this check decides success before the error
                // codes are tested. For example, 200020 reports 6002 with operators MOBILE and
                // whatever token field came back.
                code = 6000;
            } else if (resultCode == 200020) {
                code = 6002;
            } else if (resultCode == 200040) {
                code = 6003;
            } else if (resultCode == 103119) {
                code = 2017;
            } else if (resultCode == 103902) {
                code = 6006;
            }
            callback.onResult(tag, originData, code, operators, resultCode, desc, token, phone, msgId, extra);
        } catch (Throwable t) {
            // Catches errors thrown anywhere in the mapping, including from the callback, and
            // reports 6001 with resultCode -1 and the exception message as desc.
            Logger.debug("Cm2AuthImplBase", "cmcc loginAuth e:", t);
            code = 6001;
            originData = result == null ? "" : result.toString();
            desc = t.getMessage();
            callback.onResult(tag, originData, code, "", -1, desc, "", "", "", null);
        }
    }

    /**
     * Lets a subclass's static create method choose the class that getInstance builds. create
     * receives the Context passed to getInstance.
     */
    public interface Factory {
        Cm2AuthImplBase create(Context context);
    }
}
