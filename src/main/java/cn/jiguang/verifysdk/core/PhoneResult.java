/*
 * Holds one pre-fetch outcome for one channel as plain public fields: the constructor sets only
 * the operator, setResult fills code, message and token, and setDetails overwrites the operator
 * and every other field except channel, which no method here sets.
 */
package cn.jiguang.verifysdk.core;

/**
 * 一次预取号在一个通道上的结果
 */
public class PhoneResult {
    public String operator;
    public String channel;
    public int code;
    public String message;
    public String token;
    public String refreshToken;
    public String phoneNumber;
    public String gwAuth;

    public PhoneResult(String operator) {
        this.operator = operator;
    }

    public void setResult(int code, String message, String token) {
        this.code = code;
        this.message = message;
        this.token = token;
    }

    public void setDetails(String operator, int code, String message, String token, String refreshToken, String phoneNumber, String gwAuth) {
        this.operator = operator;
        setResult(code, message, token);
        this.refreshToken = refreshToken;
        this.phoneNumber = phoneNumber;
        this.gwAuth = gwAuth;
    }
}
