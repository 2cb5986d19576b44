// Stand-in support, not SDK code: what the carrier stand-ins read of the SIM a test or example sets
// (Robolectric's TelephonyManager shadow: setSimState, setSimOperator, setLine1Number).
package stubs;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class SimState {
    /** "CM", "CU" or "CT" for a ready SIM of that carrier; null without a ready SIM or for another carrier. */
    public static String carrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (TelephonyManager.SIM_STATE_READY != tm.getSimState() || null == tm.getSimOperator()) return null;
        switch (tm.getSimOperator()) {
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

    /** The SIM's number as "138****1234"; "" when the SIM has no 11-digit number. */
    public static String maskedNumber(Context context) {
        String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (null == number) return "";
        number = number.replaceAll("\\D", "");
        if (number.length() < 11) return "";
        number = number.substring(number.length() - 11);
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    public static String freshToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
