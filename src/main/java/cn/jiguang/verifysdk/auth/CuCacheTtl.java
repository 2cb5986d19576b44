/*
 * Prefetch cache lifetime: the loaded config's cuCacheTtl, or 10 * 60 * 1000 = 600000 without
 * config.
 */
package cn.jiguang.verifysdk.auth;

import cn.jiguang.verifysdk.core.AuthConfig;
import cn.jiguang.verifysdk.core.ConfigManager;

public class CuCacheTtl extends TtlProvider {
    @Override
    public long getTtl() {
        AuthConfig config = ConfigManager.getInstance().getConfig();
        return null != config ? config.cuCacheTtl : 10 * 60 * 1000L;
    }
}
