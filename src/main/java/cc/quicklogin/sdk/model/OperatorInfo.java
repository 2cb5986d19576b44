/*
 * Aggregates one app key with three operator AuthConfig objects, which are fixed at construction.
 * It also holds a mutable state code and message per operator. State ints start at 0 and messages
 * start null until the setters record a result. toString summarizes each config by its app id
 * only.
 */
package cc.quicklogin.sdk.model;

/**
 * 运营商信息：各运营商的认证配置及取号状态（state 为 1 表示失败，msg 为原因）
 */
public class OperatorInfo {
    private final String appKey;
    private final AuthConfig cmConfig;
    private final AuthConfig cuConfig;
    private final AuthConfig ctConfig;
    private int cmState;
    private int cuState;
    private int ctState;
    private String cmMsg;
    private String cuMsg;
    private String ctMsg;

    /**
     * Any of the three configs may be null; toString guards each one.
     */
    public OperatorInfo(String appKey, AuthConfig cmConfig, AuthConfig cuConfig, AuthConfig ctConfig) {
        this.appKey = appKey;
        this.cmConfig = cmConfig;
        this.cuConfig = cuConfig;
        this.ctConfig = ctConfig;
    }

    public AuthConfig getCmConfig() {
        return cmConfig;
    }

    public AuthConfig getCuConfig() {
        return cuConfig;
    }

    public AuthConfig getCtConfig() {
        return ctConfig;
    }

    /**
     * Stored without a range check. The class comment treats 1 as failure, and the default is 0.
     */
    public void setCmState(int cmState) {
        this.cmState = cmState;
    }

    public void setCuState(int cuState) {
        this.cuState = cuState;
    }

    public void setCtState(int ctState) {
        this.ctState = ctState;
    }

    public void setCmMsg(String cmMsg) {
        this.cmMsg = cmMsg;
    }

    public void setCuMsg(String cuMsg) {
        this.cuMsg = cuMsg;
    }

    public void setCtMsg(String ctMsg) {
        this.ctMsg = ctMsg;
    }

    @Override
    public String toString() {
        // A null config prints as "cm=null" rather than throwing; otherwise only getAppId() of the
        // config appears, followed by that operator's state and message.
        return "OperatorInfo{appKey=" + appKey
                + ", cm=" + (cmConfig == null ? null : cmConfig.getAppId()) + ", cmState=" + cmState + ", cmMsg=" + cmMsg
                + ", cu=" + (cuConfig == null ? null : cuConfig.getAppId()) + ", cuState=" + cuState + ", cuMsg=" + cuMsg
                + ", ct=" + (ctConfig == null ? null : ctConfig.getAppId()) + ", ctState=" + ctState + ", ctMsg=" + ctMsg + "}";
    }
}
