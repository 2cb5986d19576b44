/*
 * Plain data holder for the outcome of pre-login and one-tap login, filled through its setters and
 * handed to LoginResultListener.onComplete; it holds no logic of its own.
 */
package cc.quicklogin.sdk.open;

/**
 * 预登录及一键登录结果
 */
public class LoginInfo {
    private int resultCode;
    private String msg;
    /**
     * Holds the upper-case constant name ("CM", "CU", "CT") as written in OperatorType, not the
     * lower-case form that OperatorType.getName returns.
     */
    private String operatorType; // "CM"、"CU"、"CT"
    private String mobile; // 掩码号码
    private int expiredTime; // 有效期（秒）
    private long timestamp; // 获取结果的时间
    private String traceId;
    private String authCode;
    private String accessCode; // 一键登录凭证，token + "&" + 签名数据

    /**
     * Nothing here is validated: unset int fields read 0 and unset strings read null, so
     * resultCode has to be checked before the other fields are trusted.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
}
