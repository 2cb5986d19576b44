/*
 * Mutable holder for a number pre-fetch result that the carrier helpers fill and pass to
 * TokenCallback.onResult.
 */
package cc.quicklogin.sdk.token;

/**
 * 取号结果
 */
public class TokenResult {
    private int code;
    private String msg;
    /**
     * Uses the same numbering as OperatorType.getType, so OperatorType.get turns it back into the
     * enum; 0 maps to UNKNOWN.
     */
    private int operatorType; // 1 移动，2 联通，3 电信
    private int state;
    /**
     * CmAuthHelper stores the carrier's token field here, and CtAuthHelper stores the telecom
     * accessCode field.
     */
    private String token;
    private String traceId;
    private String mobile; // 掩码号码
    /**
     * CtAuthHelper fills this from the telecom gwAuth field; CmAuthHelper leaves it null.
     */
    private String authCode;
    /**
     * Set from the telecom reply's expiredTime; a CM result keeps the default 0.
     */
    private int expiredTime; // 有效期（秒）
    private long timestamp; // 获取结果的时间
    /**
     * Both helpers copy here the appId of the stored cm1 or ct1 config they used.
     */
    private String appId; // 运营商应用ID

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
