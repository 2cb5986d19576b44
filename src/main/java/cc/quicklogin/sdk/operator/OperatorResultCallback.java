package cc.quicklogin.sdk.operator;

import cc.quicklogin.sdk.open.OperatorType;

/**
 * 运营商取号结果回调
 */
public interface OperatorResultCallback {
    /**
     * @param operatorType 运营商
     * @param result 0 成功，其它为失败码
     * @param message 结果信息
     * @param accessCode 成功时的运营商凭证，失败时为 null
     */
    void onResult(OperatorType operatorType, int result, String message, String accessCode);
}
