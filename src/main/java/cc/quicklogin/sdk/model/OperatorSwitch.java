/*
 * Holds two access-type strings, one for each of the cm and ct channels, both null until set.
 */
package cc.quicklogin.sdk.model;

/**
 * 运营商接入方式开关，cm、ct 各为一种接入类型
 */
public class OperatorSwitch {
    private String cmType;
    private String ctType;

    public String getCmType() {
        return cmType;
    }

    /**
     * Named setCm, while the getter is getCmType; both refer to the same field.
     */
    public void setCm(String cmType) {
        this.cmType = cmType;
    }

    public String getCtType() {
        return ctType;
    }

    public void setCt(String ctType) {
        this.ctType = ctType;
    }
}
