/*
 * STAND-IN for the China Telecom account SDK (cn.com.chinatelecom.account.sdk.CtAuth), a sign-in
 * service that cannot be had here. Only the members the SDK calls; answers are computed from the
 * SIM that a test or example sets on TelephonyManager, never canned. Not shipped in the SDK jar.
 */
package cn.com.chinatelecom.account.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.Sim;

public class CtAuth {

    private static CtAuth instance;
    private Context context;
    private String appId;
    private String appSecret;

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * Pre-login, answered at once on the caller's thread: {"result": 0, "msg", "data": {"number":
     * masked, "accessCode": fresh, "gwAuth": fresh, "expiredTime": 3600}} for a China Telecom SIM
     * with a number, else a non-zero result and "msg". The timeout (ms) is never reached.
     */
    public void requestPreLogin(int timeout, ResultListener listener) {
        JSONObject result = new JSONObject();
        try {
            String number = context == null ? null : Sim.number(context);
            if (context == null || appId == null || appId.isEmpty() || appSecret == null || appSecret.isEmpty()) {
                result.put("result", 80001).put("msg", "appId或appSecret无效");
            } else if (number == null) {
                result.put("result", 80002).put("msg", "无SIM卡或无法获取号码");
            } else if (!"CT".equals(Sim.carrier(context))) {
                result.put("result", 80003).put("msg", "非中国电信号码");
            } else {
                result.put("result", 0).put("msg", "成功").put("data", new JSONObject()
                        .put("number", Sim.mask(number))
                        .put("accessCode", Sim.freshToken(""))
                        .put("gwAuth", Sim.freshToken(""))
                        .put("expiredTime", 3600));
            }
        } catch (JSONException ignored) {
        }
        listener.onResult(result.toString());
    }
}
