/*
 * Request that reports a login result to the site login endpoint. Only the path is defined here;
 * everything else comes from BaseRequest.
 */
package cc.quicklogin.sdk.api;

import android.content.Context;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback;

import org.json.JSONObject;

/**
 * 登录结果上报，参数 {token, operator_type, mobile, key}
 */
public class SiteLoginRequest extends BaseRequest {

    public SiteLoginRequest(Context context, JSONObject params, RequestCallback callback) {
        super(context, params, callback);
    }

    @Override
    public String getPath() {
        return "uaid/v2/auth/site/login";
    }
}
