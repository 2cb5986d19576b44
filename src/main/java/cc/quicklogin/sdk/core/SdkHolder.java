/*
 * Process-wide holder that is created once by init. It keeps the application context and an
 * optional authorization-page config, which other code reads through getInstance.
 */
package cc.quicklogin.sdk.core;

import android.content.Context;

import cc.quicklogin.sdk.open.AuthUIConfig;

/**
 * SDK 全局持有者
 * 保存应用上下文和授权页配置，供 LoginHelper 与授权页共用
 */
public class SdkHolder {

    private static volatile SdkHolder instance;
    private final Context context;
    /**
     * 授权页配置，未设置时为 null（此时不展示授权页）
     */
    private volatile AuthUIConfig uiConfig;

    private SdkHolder(Context context) {
        // Storing the application context keeps the holder from retaining an Activity that was
        // passed to init.
        this.context = context.getApplicationContext();
    }

    /**
     * 初始化，保存应用上下文；重复调用保留第一次的实例
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SdkHolder.class) {
                if (instance == null) {
                    instance = new SdkHolder(context);
                }
            }
        }
    }

    /**
     * Returns null until init has run, so init must be called before any use.
     */
    public static SdkHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public AuthUIConfig getAuthUIConfig() {
        return uiConfig;
    }

    /**
     * The field is volatile, so a config set on one thread is seen by readers on others. Passing
     * null clears it.
     */
    public void setUiConfig(AuthUIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }
}
