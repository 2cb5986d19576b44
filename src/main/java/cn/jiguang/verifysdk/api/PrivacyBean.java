/*
 * Immutable name-and-URL pair for one extra agreement; AuthPageController appends each one as a
 * clickable clause in the privacy text.
 */
package cn.jiguang.verifysdk.api;

/**
 * 授权页上附加的一条协议：名称和链接
 */
public class PrivacyBean {
    private final String name;
    private final String url;

    public PrivacyBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
