package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtils {
    /**
     * The SIM operator (MCC+MNC, e.g. "46000") of a ready SIM, "" without one; the pre-fetch cache
     * is keyed by it.
     */
    public static String getOperatorKey(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm || TelephonyManager.SIM_STATE_READY != tm.getSimState()) return "";
            String operator = tm.getSimOperator();
            return null == operator ? "" : operator;
        } catch (Throwable e) {
            Logger.debug("SimUtils", "getOperatorKey failed", e);
            return "";
        }
    }
}
