/*
 * Mutable holder for values that identify the host app: id, key, package name and its digest,
 * display name and version. It has no defaults or validation, so every field is null until set.
 * Each setter stores its argument unchanged.
 */
package cc.quicklogin.sdk.model;

/**
 * 应用信息
 */
public class AppInfo {
    private String appId;
    private String appKey;
    private String packageName;
    private String packageMd5;
    private String appName;
    private String appVersion;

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

    public String getPackageName() {
        return packageName;
    }

    /**
     * Stored as given; nothing here checks it against the running app's package.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageMd5(String packageMd5) {
        this.packageMd5 = packageMd5;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
