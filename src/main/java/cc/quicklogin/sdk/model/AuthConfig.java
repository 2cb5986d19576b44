/*
 * Mutable holder for one operator's authentication settings: ids, key, type strings, format,
 * callback and a key pair held as strings. Every field starts null, and each setter assigns its
 * argument with no checks or conversion. The private and public keys are stored and returned as
 * the exact strings supplied.
 */
package cc.quicklogin.sdk.model;

/**
 * 运营商认证配置
 */
public class AuthConfig {
    private String appId;
    private String appKey;
    private String businessType;
    private String clientType;
    private String version;
    private String format;
    private String callback;
    private String privateKey;
    private String publicKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * The key string is kept as passed; no parsing or format check happens here.
     */
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
