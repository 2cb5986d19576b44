/*
 * Runs pre-fetches through CmAuthHelper and CtAuthHelper over lists of channels. A failing channel
 * is recorded and the next one is tried, and a success is cached so a repeat call reuses it. A
 * missing config or SIM ends in its own code. The AuthContext passed in carries the outcome
 * (token, message, winning channel and per-channel results), while ctx() records the final code.
 */
package cn.jiguang.verifysdk.auth;

import cn.jiguang.verifysdk.VerifyTestBase;
import cn.jiguang.verifysdk.core.AuthContext;
import cn.jiguang.verifysdk.core.AuthConfig.ChannelInfo;
import cn.jiguang.verifysdk.core.ConfigManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

public class PreFetchTest extends VerifyTestBase {

    @Test
    public void cmPreFetchFallsBackCachesAndFails() {
        CmAuthHelper cm = CmAuthHelper.getInstance(app);
        // Clears any cached result so the pre-fetch below actually runs the channels.
        cm.clearCache();
        // CM has no app key, so it fails and CM2 is tried next
        config(Arrays.asList(new ChannelInfo("CM", "cm-id", ""), new ChannelInfo("CM2", "cm2-id", "cm2-key")), null);
        AuthContext first = ctx();
        cm.preGetPhoneInfo(null, first, null);
        // The pre-fetch ends 7000 with the masked number as token, won by CM2; the CM failure
        // stays first in the results with code 103119.
        assertEquals(7000, last());
        assertEquals("138****1234", first.token);
        assertEquals("CM2", first.result.channel);
        assertEquals(103119, first.result.results.get(0).code);
        assertEquals("CM", first.result.results.get(0).channel);

        AuthContext second = ctx();
        cm.preGetPhoneInfo(null, second, null);
        assertEquals(7000, last());
        // The repeat call is served from cache: its first entry is the very CM2 result object of
        // the first call, and CM is not tried again.
        assertSame(first.result.results.get(1), second.result.results.get(0));

        cm.clearCache();
        ConfigManager.getInstance().setConfig(null);
        cm.preGetPhoneInfo(null, ctx(), null);
        // With the cache cleared and no config, the pre-fetch ends 2017.
        assertEquals(2017, last());

        sim(null, null);
        cm.preGetPhoneInfo(null, ctx(), null);
        // Config is still null, yet no SIM gives 2016, so the missing SIM is reported ahead of the
        // missing config.
        assertEquals(2016, last());
    }

    @Test
    public void ctPreFetchKeepsFailureMessageAndFallsBack() {
        sim("46011", "13312345678");
        CtAuthHelper ct = CtAuthHelper.getInstance(app);
        ct.clearCache();
        config(null, Collections.singletonList(new ChannelInfo("CT2", "ct-id", "")));
        AuthContext failed = ctx();
        ct.preGetPhoneInfo(app, null, failed, null);
        assertEquals(7001, last());
        // A lone failing channel ends 7001, and its own message is kept on the context.
        assertEquals("appId或appSecret无效", failed.message);

        config(null, Arrays.asList(new ChannelInfo("CT2", "ct-id", ""), new ChannelInfo("CT4", "ct4-id", "ct4-key")));
        AuthContext ok = ctx();
        ct.preGetPhoneInfo(app, null, ok, null);
        assertEquals(7000, last());
        // Adding CT4 after the failing CT2 ends 7000 with both attempts recorded and the number on
        // the second; the context's channel is "CT", not the channel that won.
        assertEquals(2, ok.result.results.size());
        assertEquals("133****5678", ok.result.results.get(1).phoneNumber);
        assertEquals("CT", ok.channel);
        assertNotNull(ok.token);

        AuthContext cached = ctx();
        ct.preGetPhoneInfo(app, null, cached, null);
        // A repeat pre-fetch returns the same token from cache.
        assertEquals(ok.token, cached.token);

        ct.clearCache();
        ConfigManager.getInstance().setConfig(null);
        ct.preGetPhoneInfo(app, null, ctx(), null);
        // Missing config and then a missing SIM end as for CM: 2017, then 2016.
        assertEquals(2017, last());
        sim(null, null);
        ct.preGetPhoneInfo(app, null, ctx(), null);
        assertEquals(2016, last());
    }
}
