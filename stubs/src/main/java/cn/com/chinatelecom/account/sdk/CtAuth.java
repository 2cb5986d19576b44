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

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * Pre-login on a worker thread: {"result": 0, "msg", "data": {"number": masked, "accessCode":
     * fresh, "expiredTime": 3600}} for a China Telecom SIM with a number, else a non-zero result
     * and "msg". This stand-in answers at once, so the timeout (ms) is never reached.
     */
    public void requestPreLogin(int timeout, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    String number = context == null ? null : Sim.number(context);
                    if (context == null || appId == null || appId.isEmpty()) {
                        result.put("result", 80001).put("msg", "未初始化");
                    } else if (number == null) {
                        result.put("result", 80002).put("msg", "无SIM卡或无法获取号码");
                    } else if (!"3".equals(Sim.operator(context))) {
                        result.put("result", 80003).put("msg", "非中国电信号码");
                    } else {
                        result.put("result", 0).put("msg", "成功").put("data", new JSONObject()
                                .put("number", Sim.mask(number))
                                .put("accessCode", Sim.freshToken("CT"))
                                .put("expiredTime", 3600));
                    }
                } catch (JSONException ignored) {
                }
                listener.onResult(result.toString());
            }
        }).start();
    }
}
