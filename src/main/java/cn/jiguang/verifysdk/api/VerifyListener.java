package cn.jiguang.verifysdk.api;

/**
 * 认证结果回调：code 为结果码，content 为 token 或描述，operator 为运营商。
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
