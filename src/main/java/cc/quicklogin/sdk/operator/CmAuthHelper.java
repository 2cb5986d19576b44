/*
 * Runs China Mobile number pre-fetch through the carrier's own SDK. prefetch reads the cm1 app
 * credentials from ConfigStore and passes them to AuthnHelper.getPhoneInfo. It then turns the
 * carrier's JSON reply into a TokenResult, or an error, on the given TokenCallback. One
 * process-wide instance is created lazily by getInstance. The config must already be stored before
 * prefetch is called; otherwise the callback gets an error at once and the carrier SDK is never
 * contacted.
 */
package cc.quicklogin.sdk.operator;

import android.content.Context;

import cc.quicklogin.common.exception.ErrorCode;
import cc.quicklogin.sdk.model.AuthConfig;
import cc.quicklogin.sdk.support.ConfigStore;
import cc.quicklogin.sdk.support.ResponseParser;
import cc.quicklogin.sdk.token.TokenCallback;
import cc.quicklogin.sdk.token.TokenResult;

import com.cmic.soo.sdk.auth.AuthnHelper;
import com.cmic.soo.sdk.auth.TokenListener;

import org.json.JSONObject;

/**
 * 中国移动SDK方式预取号（配置 sconfig 中 cm 为 "1"），使用配置下发的 cm1 应用信息
 */
public class CmAuthHelper {
    private static volatile CmAuthHelper instance;
    private final Context context;

    private CmAuthHelper(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity passed by
        // the caller; once the instance exists, later getInstance calls ignore their context
        // argument.
        this.context = context.getApplicationContext();
    }

    public static CmAuthHelper getInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null check stops two threads from each creating one.
        if (instance == null) {
            synchronized (CmAuthHelper.class) {
                if (instance == null) {
                    instance = new CmAuthHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 预取号，结果含掩码号码、token 和移动应用ID
     *
     * @param timeout 超时时间（毫秒）
     */
    public void prefetch(final TokenCallback callback, int timeout) {
        final AuthConfig config = ResponseParser.parseAuthConfig(ConfigStore.getInstance(context).getCm1Info());
        if (config == null) {
            callback.onError(ErrorCode.GENERAL_ERROR.setMsg("未获取到中国移动SDK配置"));
            return;
        }
        AuthnHelper.getInstance(context).getPhoneInfo(config.getAppId(), config.getAppKey(), new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                // 103000 为移动SDK的成功码
                if ("103000".equals(result.optString("resultCode"))) {
                    TokenResult tokenResult = new TokenResult();
                    tokenResult.setToken(result.optString("token"));
                    // securityphone is the masked number; optString yields an empty string for a
                    // missing key rather than throwing, so partial replies still produce a
                    // TokenResult.
                    tokenResult.setMobile(result.optString("securityphone"));
                    tokenResult.setAppId(config.getAppId());
                    callback.onResult(tokenResult);
                } else {
                    callback.onError(ErrorCode.GENERAL_ERROR.setMsg(result.optString("desc")));
                }
            }
        }, timeout);
    }
}
