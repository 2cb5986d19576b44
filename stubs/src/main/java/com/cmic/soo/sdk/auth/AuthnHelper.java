/*
 * STAND-IN for the China Mobile login SDK (com.cmic.soo.sdk), a sign-in service that cannot be
 * had here. Only the members the SDK calls; answers are computed from the device's SIM state and
 * carrier (TelephonyManager, which tests and examples set), never canned. Not shipped in the SDK jar.
 */
package com.cmic.soo.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;

import stubs.Sim;
import org.json.JSONObject;

public class AuthnHelper {

    private static AuthnHelper instance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none, from the SIM's MCC+MNC. */
    static int operatorOf(Context context) {
        String carrier = Sim.carrier(context);
        return carrier == null ? 0 : "CM".equals(carrier) ? 1 : "CU".equals(carrier) ? 2 : 3;
    }

    /** {"operatorType": "0".."3", "networkType": "0" none, "1" mobile data, "2" wifi}. */
    @SuppressWarnings("deprecation")
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        String network = "0";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            network = info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
        }
        try {
            json.put("operatorType", String.valueOf(operatorOf(context)));
            json.put("networkType", network);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Pre-fetch on a worker thread: {"resultCode": "103000", "securityphone": masked number,
     * "token": fresh} for a China Mobile SIM with a number, else an error code and "desc".
     * This stand-in answers at once, so the timeout (ms) is never reached.
     */
    public void getPhoneInfo(final String appId, String appKey, final TokenListener listener, long timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                String number = Sim.number(context);
                try {
                    if (number == null) {
                        result.put("resultCode", "200010").put("desc", "无SIM卡或无法获取号码");
                    } else if (operatorOf(context) != 1) {
                        result.put("resultCode", "200027").put("desc", "非中国移动号码");
                    } else if (appId == null || appId.isEmpty()) {
                        result.put("resultCode", "200021").put("desc", "appId为空");
                    } else {
                        result.put("resultCode", "103000").put("desc", "成功")
                                .put("securityphone", Sim.mask(number)).put("token", Sim.freshToken("CM"));
                    }
                } catch (JSONException ignored) {
                }
                listener.onGetTokenComplete(result);
            }
        }).start();
    }
}
