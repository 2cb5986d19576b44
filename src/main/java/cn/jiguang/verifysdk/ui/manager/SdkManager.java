package cn.jiguang.verifysdk.ui.manager;

import android.content.res.Configuration;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

/**
 * Holds the auth page UI configs that the app sets, one for portrait and one for landscape.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private volatile JVerifyUIConfig portraitConfig;
    private volatile JVerifyUIConfig landscapeConfig;

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * landscape may be null, then portrait serves both orientations.
     */
    public void setUiConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    /**
     * The config for orientation; the builder's defaults when the app set none.
     */
    public JVerifyUIConfig getUiConfig(int orientation) {
        JVerifyUIConfig config = Configuration.ORIENTATION_LANDSCAPE == orientation && null != landscapeConfig
                ? landscapeConfig : portraitConfig;
        return null != config ? config : new JVerifyUIConfig.Builder().build();
    }
}
