/*
 * Asks the backend for a carrier credential. request builds its parameters from the subclass's
 * OperatorType and the given AuthConfig, then queues a parallel BaseRequest to the access-code
 * path. The outcome goes to OperatorResultCallback, with the credential on success or a code, a
 * message and a null credential on failure. Subclasses only choose the carrier.
 */
package cc.quicklogin.sdk.operator.access;

import android.content.Context;

import cc.quicklogin.common.exception.ErrorCode;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback;
import cc.quicklogin.common.net.RequestQueue;
import cc.quicklogin.sdk.model.AuthConfig;
import cc.quicklogin.sdk.open.OperatorType;
import cc.quicklogin.sdk.operator.OperatorResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务端获取某运营商的凭证（access code），参数 {operator, appId}，应答 {accessCode}
 */
abstract class BaseAccessCode {

    protected abstract OperatorType getOperatorType();

    public void request(Context context, AuthConfig config, final OperatorResultCallback callback) {
        final OperatorType operatorType = getOperatorType();
        JSONObject params = new JSONObject();
        try {
            // The lower-case name is sent, so the CT subclass produces
            // {"operator":"ct","appId":...}.
            params.put("operator", operatorType.getName());
            params.put("appId", config.getAppId());
        } catch (JSONException ignored) {
        }
        RequestQueue.getInstance(context).addParallel(new BaseRequest(context, params, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Unparseable data or a missing accessCode key throws here and is reported as
                    // GENERAL_ERROR with a null credential instead of success.
                    callback.onResult(operatorType, ErrorCode.SUCCESS.getCode(), ErrorCode.SUCCESS.getMsg(), new JSONObject(data).getString("accessCode"));
                } catch (JSONException e) {
                    callback.onResult(operatorType, ErrorCode.GENERAL_ERROR.getCode(), "凭证解析异常", null);
                }
            }

            @Override
            public void onError(WebException e) {
                callback.onResult(operatorType, e.getCode(), e.getMsg(), null);
            }
        }) {
            @Override
            public String getPath() {
                return "uaid/v2/auth/access/code";
            }
        }, true);
    }
}
