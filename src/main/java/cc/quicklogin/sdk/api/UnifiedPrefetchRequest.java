/*
 * Request for the unified prefetch endpoint. It adds an autoLogin flag, fixed at construction, to
 * the body that BaseRequest builds.
 */
package cc.quicklogin.sdk.api;

import android.content.Context;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三网合一（联通通道）预取号，应答 {token, mobile, operatorTypeStr, operatorAppId}
 */
public class UnifiedPrefetchRequest extends BaseRequest {
    private final boolean useAutoLogin; // 服务端要求联通升级取号时为 true

    public UnifiedPrefetchRequest(Context context, JSONObject params, boolean useAutoLogin, RequestCallback callback) {
        super(context, params, callback);
        this.useAutoLogin = useAutoLogin;
    }

    @Override
    public String getPath() {
        return "uaid/v2/auth/prefetch";
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        // put returns the same JSONObject, so this returns the base body with autoLogin added. It
        // replaces any autoLogin value the base body already held.
        return super.buildBody().put("autoLogin", useAutoLogin);
    }
}
