/*
 * Helper of the stand-ins (not a stand-in itself): reads the SIM that a test or example sets on
 * Robolectric's TelephonyManager, masks numbers and makes fresh tokens. Not shipped in the SDK jar.
 */
package stubs;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.soo.sdk.auth.AuthnHelper;

import java.util.UUID;

public final class Sim {

    private Sim() {
    }

    /** The ready SIM's own number, null without a ready SIM or without a number. */
    public static String number(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        String number = tm.getLine1Number();
        return TextUtils.isEmpty(number) ? null : number;
    }

    /** The SIM's carrier as the CM SDK gives it: "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" none. */
    public static String operator(Context context) {
        return AuthnHelper.getInstance(context).getNetworkType(context).optString("operatorType");
    }

    /** "13812345678" -> "138****5678". */
    public static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** A token never given before. */
    public static String freshToken(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }
}
