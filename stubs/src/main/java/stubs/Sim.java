/*
 * Helper of the stand-ins (not a stand-in itself): reads the SIM that a test or example sets on
 * Robolectric's TelephonyManager (setSimState, setSimOperator, setLine1Number), masks numbers and
 * makes fresh tokens. Not shipped in the SDK jar.
 */
package stubs;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class Sim {

    private Sim() {
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean ready(TelephonyManager tm) {
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** "CM", "CU" or "CT" for a ready SIM of that carrier (by MCC+MNC); null without a ready SIM or for another carrier. */
    public static String carrier(Context context) {
        TelephonyManager tm = telephony(context);
        if (!ready(tm)) {
            return null;
        }
        switch (String.valueOf(tm.getSimOperator())) {
            case "46000": case "46002": case "46004": case "46007": case "46008": case "46020":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                return null;
        }
    }

    /** The ready SIM's own number, null without a ready SIM or without a number. */
    public static String number(Context context) {
        TelephonyManager tm = telephony(context);
        if (!ready(tm)) {
            return null;
        }
        String number = tm.getLine1Number();
        return TextUtils.isEmpty(number) ? null : number;
    }

    /** "13812345678" (or "+8613812345678") -> "138****5678". */
    public static String mask(String number) {
        String digits = number.replaceAll("\\D", "");
        digits = digits.substring(Math.max(0, digits.length() - 11));
        return digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4);
    }

    /** The SIM's number masked; "" without a ready SIM or an 11-digit number. */
    public static String maskedNumber(Context context) {
        String number = number(context);
        return number == null || number.replaceAll("\\D", "").length() < 11 ? "" : mask(number);
    }

    /** A token never given before. */
    public static String freshToken(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }
}
