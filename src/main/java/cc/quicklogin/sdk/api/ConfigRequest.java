/*
 * Fetches configuration from the precheck config endpoint. Before the data is returned, it is
 * applied to CommonStore through ResponseParser, and ConfigStore is marked as updated with its
 * force-update flag cleared.
 */
package cc.quicklogin.sdk.api;

import android.content.Context;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.sdk.support.ConfigStore;
import cc.quicklogin.sdk.support.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置，参数 {key}；应答 data 为加密的配置，在回调前解密并保存
 */
public class ConfigRequest extends BaseRequest {

    public ConfigRequest(Context context, JSONObject params, RequestCallback callback) {
        super(context, params, callback);
    }

    @Override
    public String getPath() {
        return "uaid/v2/auth/precheck/config";
    }

    @Override
    protected String handleData(String data) throws JSONException {
        // Applied first. If applyConfig throws JSONException, the update mark and the force-update
        // reset below are skipped and the exception leaves this method.
        ResponseParser.applyConfig(context, data, CommonStore.getInstance(context));
        ConfigStore configStore = ConfigStore.getInstance(context);
        configStore.markConfigUpdated();
        configStore.setForceUpdate(false);
        // The data is returned as received, so this step does not change it.
        return data;
    }
}
