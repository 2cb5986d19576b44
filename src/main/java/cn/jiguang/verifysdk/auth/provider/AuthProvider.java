/*
 * Defines the contract each auth provider implements: storing credentials, pre-fetching phone
 * info, requesting a token or a login, and naming its auth type. Results are sent back through
 * AuthCallback. callAction dispatches on the numeric action codes and returns null unless a
 * subclass handles the action. The string and int constants are public static and not final, so
 * any code can reassign them.
 */
package cn.jiguang.verifysdk.auth.provider;

import android.os.Bundle;

public abstract class AuthProvider {
    /**
     * Operator labels that the handlers put into the callback's operators argument.
     */
    public static String UNICOM = "CU";
    public static String TELECOM = "CT";
    public static String MOBILE = "CM";

    public static String UNICOM2 = "CU2";
    /**
     * MOBILE_ALT and UNICOM_ALT hold the same strings as MOBILE and UNICOM, so the auth type and
     * the operator label can be equal.
     */
    public static String UNICOM_ALT = "CU";
    public static String TELECOM2 = "CT2";
    public static String TELECOM3 = "CT3";
    public static String MOBILE_ALT = "CM";
    public static String MOBILE2 = "CM2";
    public static String MOBILE3 = "CM3";
    public static String UNICOM3 = "CU3";
    public static String TELECOM4 = "CT4";

    public static boolean enabled = true;

    // callAction 使用的动作编号
    public static int SET_DEBUG = 1;
    public static int DEL_SCRIP = 2;
    public static int GET_NETWORK_TYPE = 3;
    public static int QUIT_AUTH = 4;
    public static int HAS_LOGIN_ACTIVITY = 5;
    public static int IS_LOGIN_ACTIVITY_SHOWING = 6;

    public abstract void setAppInfo(String appKey, String appSecret, int timeOut, Bundle extra);

    public abstract void updateAppInfo(String appKey, String appSecret, int timeOut, Bundle extra);

    public abstract void preGetPhoneInfo(AuthCallback callback);

    /**
     * Defaults to false; subclasses override it to report themselves usable.
     */
    public boolean isAvailable() {
        return false;
    }

    public abstract void getToken(AuthCallback authCallback);

    public abstract void login(AuthCallback authCallback);

    public abstract String getAuthType();

    /**
     * Base of every subclass's callAction chain. Any action not handled above returns null here.
     */
    public Object callAction(int action, Object data) {
        return null;
    }
}
