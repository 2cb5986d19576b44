// Stand-in for China Unicom's account SDK: number and token for the SIM a test sets (see
// stubs.Sim). code 0 with the masked "mobile" or a fresh "token" for a China Unicom SIM; 1 without
// a SIM, 2 for another carrier's SIM.
package com.unicom.account.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.Sim;

public class UniAuth {
    private static UniAuth instance;
    private final Context context;

    public interface Listener {
        void onResult(JSONObject result);
    }

    private UniAuth(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UniAuth getInstance(Context context) {
        if (null == instance) instance = new UniAuth(context);
        return instance;
    }

    public void getMobile(Listener listener) {
        listener.onResult(answer("mobile", Sim.maskedNumber(context)));
    }

    public void getToken(Listener listener) {
        listener.onResult(answer("token", Sim.freshToken("")));
    }

    private JSONObject answer(String key, String value) {
        String carrier = Sim.carrier(context);
        try {
            if (null == carrier || Sim.maskedNumber(context).isEmpty()) {
                return new JSONObject().put("code", 1).put("msg", "无SIM卡或读不到本机号码");
            } else if (!"CU".equals(carrier)) {
                return new JSONObject().put("code", 2).put("msg", "非联通号码");
            }
            return new JSONObject().put("code", 0).put("msg", "成功").put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
