/*
 * Request to the client/valid path. On a successful reply, it passes the clientValid value to
 * ConfigStore.setClientValid before the callback receives the unchanged data.
 */
package cc.quicklogin.sdk.api;

import android.content.Context;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback;
import cc.quicklogin.sdk.support.ConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取客户端有效性标识，应答 {clientValid}，在回调前保存
 */
public class ClientValidRequest extends BaseRequest {

    public ClientValidRequest(Context context, JSONObject params, RequestCallback callback) {
        super(context, params, callback);
    }

    @Override
    public String getPath() {
        return "uaid/v2/auth/client/valid";
    }

    @Override
    protected String handleData(String data) throws JSONException {
        // A missing clientValid is stored as an empty string. Data that is not a JSON object
        // throws JSONException, which BaseRequest reports as GENERAL_ERROR without storing
        // anything.
        ConfigStore.getInstance(context).setClientValid(new JSONObject(data).optString("clientValid"));
        return data;
    }
}
