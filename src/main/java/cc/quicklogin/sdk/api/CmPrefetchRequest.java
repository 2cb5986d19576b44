/*
 * Request for the cm operator prefetch endpoint. It only supplies the path; building, sending and
 * callback handling are inherited from BaseRequest.
 */
package cc.quicklogin.sdk.api;

import android.content.Context;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback;

import org.json.JSONObject;

/**
 * 移动API预取号，应答 {token, mobile, operatorAppId}
 */
public class CmPrefetchRequest extends BaseRequest {

    /**
     * Context, params and callback go to BaseRequest unchanged.
     */
    public CmPrefetchRequest(Context context, JSONObject params, RequestCallback callback) {
        super(context, params, callback);
    }

    @Override
    public String getPath() {
        return "uaid/v2/auth/cm/prefetch";
    }
}
