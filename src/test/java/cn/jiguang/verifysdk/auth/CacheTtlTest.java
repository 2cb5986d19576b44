/*
 * Checks that CmCacheTtl, CtCacheTtl and CuCacheTtl take their TTLs from the config ConfigManager
 * holds, with 600000 ms each when it holds none. It also checks that a CuCacheTtl entry stops
 * being valid once Robolectric's clock advances by the TTL.
 */
package cn.jiguang.verifysdk.auth;

import cn.jiguang.verifysdk.core.AuthConfig;
import cn.jiguang.verifysdk.core.ConfigManager;
import cn.jiguang.verifysdk.core.PhoneResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CacheTtlTest {
    @Test
    public void ttlComesFromConfigAndExpiresEntries() {
        // With no config, each falls back to 600000 ms, ten minutes.
        ConfigManager.getInstance().setConfig(null);
        assertEquals(600000L, new CmCacheTtl().getTtl());
        assertEquals(600000L, new CtCacheTtl().getTtl());
        assertEquals(600000L, new CuCacheTtl().getTtl());

        AuthConfig config = new AuthConfig();
        config.cmCacheTtl = 1000;
        config.ctCacheTtl = 2000;
        config.cuCacheTtl = 3000;
        ConfigManager.getInstance().setConfig(config);
        CuCacheTtl cache = new CuCacheTtl();
        assertEquals(1000, new CmCacheTtl().getTtl());
        assertEquals(2000, new CtCacheTtl().getTtl());
        PhoneResult result = new PhoneResult("CU");
        cache.put("46001", result);
        // With CU's TTL at 3000 ms, an entry 2999 ms old is still valid.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2999));
        assertTrue(cache.isValid(result));
        // One more millisecond makes its age equal the TTL and it is no longer valid, so validity
        // needs an age below the TTL.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(cache.isValid(result));
    }
}
