// Stand-in for China Telecom's account SDK (cn.com.chinatelecom.account.api): its pre-login call. It
// answers from the SIM a test sets (see stubs.SimState): result 0 with the masked number, a fresh
// access code and gwAuth for a China Telecom SIM; -10001 without a SIM, -10002 for another carrier's
// SIM, -10003 for an empty appId or appSecret.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.SimState;

public class CtAuth {
    private static final CtAuth instance = new CtAuth();

    public interface ResultListener {
        void onResult(String json);
    }

    public static CtAuth getInstance() {
        return instance;
    }

    public void requestPreLogin(Context context, String appId, String appSecret, int timeout, ResultListener listener) {
        String carrier = SimState.carrier(context);
        String number = SimState.maskedNumber(context);
        JSONObject result = new JSONObject();
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                result.put("result", -10003).put("msg", "appId或appSecret无效");
            } else if (null == carrier || number.isEmpty()) {
                result.put("result", -10001).put("msg", "无SIM卡或读不到本机号码");
            } else if (!"CT".equals(carrier)) {
                result.put("result", -10002).put("msg", "非电信号码");
            } else {
                JSONObject data = new JSONObject().put("number", number).put("accessCode", SimState.freshToken())
                        .put("gwAuth", SimState.freshToken()).put("expiredTime", Math.max(timeout, 3600));
                result.put("result", 0).put("msg", "成功").put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result.toString());
    }
}
