/*
 * Request for the ct operator token endpoint. It overrides only getPath and inherits construction,
 * body and response handling from BaseRequest.
 */
package cc.quicklogin.sdk.api;

import android.content.Context;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback;

import org.json.JSONObject;

/**
 * 电信取号，应答 {token, mobile, expiredTime, operatorAppId}
 */
public class CtTokenRequest extends BaseRequest {

    public CtTokenRequest(Context context, JSONObject params, RequestCallback callback) {
        super(context, params, callback);
    }

    @Override
    public String getPath() {
        return "uaid/v2/auth/ct/token";
    }
}
