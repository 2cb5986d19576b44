/*
 * Runs China Telecom pre-login through the carrier's SDK. prefetch loads the ct1 app credentials
 * from ConfigStore, initialises CtAuth with them and requests pre-login. It then maps the returned
 * JSON string onto a TokenResult, or an error, delivered to the TokenCallback. The cached instance
 * is tied to the appKey given to getInstance, and a different key replaces it. The appKey held
 * here only appears in the parse-error message; CtAuth is initialised with the key from the stored
 * config.
 */
package cc.quicklogin.sdk.operator;

import android.content.Context;

import cc.quicklogin.common.exception.ErrorCode;
import cc.quicklogin.sdk.model.AuthConfig;
import cc.quicklogin.sdk.support.ConfigStore;
import cc.quicklogin.sdk.support.ResponseParser;
import cc.quicklogin.sdk.token.TokenCallback;
import cc.quicklogin.sdk.token.TokenResult;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中国电信SDK方式预取号（配置 sconfig 中 ct 为 "1"），使用配置下发的 ct1 应用信息
 */
public class CtAuthHelper {
    private static volatile CtAuthHelper instance;
    private final Context context;
    private final String appKey;

    private CtAuthHelper(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * 每个应用key一个实例，key变化时重新创建
     */
    public static CtAuthHelper getInstance(Context context, String appKey) {
        // Example: with an instance built for "A", getInstance(ctx, "B") builds a new helper, and
        // a later caller with "A" rebuilds it again; the recheck inside the lock stops two threads
        // from both replacing it.
        if (instance == null || !instance.appKey.equals(appKey)) {
            synchronized (CtAuthHelper.class) {
                if (instance == null || !instance.appKey.equals(appKey)) {
                    instance = new CtAuthHelper(context, appKey);
                }
            }
        }
        return instance;
    }

    /**
     * 预取号，结果含掩码号码、token、认证码（gwAuth）、有效期和电信应用ID
     *
     * @param timeout 超时时间（毫秒）
     */
    public void prefetch(final TokenCallback callback, int timeout) {
        final AuthConfig config = ResponseParser.parseAuthConfig(ConfigStore.getInstance(context).getCt1Info());
        if (config == null) {
            callback.onError(ErrorCode.GENERAL_ERROR.setMsg("未获取到中国电信SDK配置"));
            return;
        }
        // init runs before every request, so CtAuth carries the credentials just read even if the
        // stored config changed since the last call.
        CtAuth.getInstance().init(context, config.getAppId(), config.getAppKey());
        CtAuth.getInstance().requestPreLogin(timeout, new ResultListener() {
            @Override
            public void onResult(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // result 为 0 表示成功
                    if (result.optInt("result", -1) != 0) {
                        callback.onError(ErrorCode.GENERAL_ERROR.setMsg(result.optString("msg")));
                        return;
                    }
                    // getJSONObject throws when data is absent or not an object, which lands in
                    // the catch below as a parse error; the opt reads after it fall back to an
                    // empty string or 0 instead.
                    JSONObject data = result.getJSONObject("data");
                    TokenResult tokenResult = new TokenResult();
                    tokenResult.setToken(data.optString("accessCode"));
                    tokenResult.setMobile(data.optString("number"));
                    tokenResult.setAuthCode(data.optString("gwAuth"));
                    tokenResult.setExpiredTime(data.optInt("expiredTime"));
                    tokenResult.setAppId(config.getAppId());
                    callback.onResult(tokenResult);
                } catch (JSONException e) {
                    callback.onError(ErrorCode.GENERAL_ERROR.setMsg("电信SDK结果解析异常，appKey：" + appKey));
                }
            }
        });
    }
}
