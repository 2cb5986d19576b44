// Stand-in for China Mobile's auth SDK (com.cmic.gen.sdk.auth.GenAuthnHelper). It answers from the SIM
// a test sets (see stubs.Sim): 103000 with a masked "securityphone" and fresh tokens for a China
// Mobile SIM; 102101 without a SIM, 105012 / 105013 for a China Telecom / China Unicom SIM, 103119 for
// an empty appId or appKey, 103902 for a login without a pre-fetched scrip, 200040 when the app does
// not declare GenLoginAuthActivity.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import stubs.Sim;

public class GenAuthnHelper {
    private static GenAuthnHelper instance;
    private final Context context;
    private final Map<String, String> scrips = new HashMap<>();   // appId -> scrip of its last pre-fetch
    private GenAuthThemeConfig themeConfig;

    private GenAuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (null == instance) instance = new GenAuthnHelper(context);
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        c.setDebugMode(debug);
    }

    public void getPhoneInfo(String appId, String appKey, GenResultListener listener) {
        JSONObject result = refusal(appId, appKey);
        if (null == result) {
            scrips.put(appId, Sim.freshToken(""));
            result = answer(103000, "true");
            put(result, "securityphone", Sim.maskedNumber(context));
        }
        put(result, "desc", result.optString("resultDesc"));
        reply(1, result, listener);
    }

    public void mobileAuth(String appId, String appKey, GenResultListener listener) {
        JSONObject result = refusal(appId, appKey);
        if (null == result) {
            result = answer(103000, "成功");
            put(result, "token", Sim.freshToken(""));
            put(result, "authType", "0");
        }
        reply(2, result, listener);
    }

    public void loginAuth(String appId, String appKey, GenResultListener listener) {
        JSONObject result = refusal(appId, appKey);
        if (null == result && !scrips.containsKey(appId)) {
            result = answer(103902, "scrip失效");
        }
        if (null == result) {
            Intent intent = new Intent(context, GenLoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (null == intent.resolveActivityInfo(context.getPackageManager(), 0)) {
                result = answer(200040, "UI资源加载异常");
            } else {
                GenLoginAuthActivity.prepare(listener, themeConfig);
                context.startActivity(intent);
                return;
            }
        }
        reply(3, result, listener);
    }

    public void setAuthThemeConfig(GenAuthThemeConfig themeConfig) {
        this.themeConfig = themeConfig;
    }

    public void quitAuthActivity() {
        GenLoginAuthActivity.quit();
    }

    public void delScrip() {
        scrips.clear();
    }

    /** operatortype 1 CM, 2 CU, 3 CT, 0 none; networktype 1 mobile data, 2 wifi, 0 none. */
    public JSONObject getNetworkType(Context context) {
        String carrier = Sim.carrier(context);
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int network = null == info || !info.isConnected() ? 0 : ConnectivityManager.TYPE_WIFI == info.getType() ? 2 : 1;
        JSONObject result = new JSONObject();
        put(result, "operatortype", "CM".equals(carrier) ? "1" : "CU".equals(carrier) ? "2" : "CT".equals(carrier) ? "3" : "0");
        put(result, "networktype", String.valueOf(network));
        return result;
    }

    private JSONObject refusal(String appId, String appKey) {
        String carrier = Sim.carrier(context);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) return answer(103119, "appid不存在");
        if (null == carrier) return answer(102101, "无SIM卡");
        if ("CT".equals(carrier)) return answer(105012, "不支持电信取号");
        if ("CU".equals(carrier)) return answer(105013, "不支持联通取号");
        if (Sim.maskedNumber(context).isEmpty()) return answer(102101, "未读到本机号码");
        return null;
    }

    private static JSONObject answer(int resultCode, String desc) {
        JSONObject result = new JSONObject();
        put(result, "resultCode", resultCode);
        put(result, "resultDesc", desc);
        put(result, "traceId", Sim.freshToken(""));
        return result;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void reply(int requestCode, JSONObject result, GenResultListener listener) {
        if (c.debug) Log.d("GenAuthnHelper", "request " + requestCode + " -> " + result);
        listener.onGetResult(requestCode, result);
    }
}
