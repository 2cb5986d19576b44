package cn.jiguang.verifysdk.core;

/**
 * Holds the AuthConfig that the app sets; null until then.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private volatile AuthConfig config;

    public static ConfigManager getInstance() {
        return instance;
    }

    public AuthConfig getConfig() {
        return config;
    }

    public void setConfig(AuthConfig config) {
        this.config = config;
    }
}
