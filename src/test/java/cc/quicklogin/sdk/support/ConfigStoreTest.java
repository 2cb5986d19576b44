/*
 * Checks config storage and parsing. applyConfig takes a config JSON encrypted with the default
 * key, stores the auth key in CommonStore, and stores the rest in ConfigStore only when status is
 * "2". needsUpdate turns true when the store is new, after expiry measured from a last-update time
 * kept in shared preferences, or while forced. The parsers turn JSON into model objects, filling
 * defaults for absent fields and giving null for bad input.
 */
package cc.quicklogin.sdk.support;

import android.content.Context;

import cc.quicklogin.TestSupport;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.CryptoUtils;
import cc.quicklogin.common.utils.HashUtils;
import cc.quicklogin.sdk.model.AppInfo;
import cc.quicklogin.sdk.model.AuthConfig;
import cc.quicklogin.sdk.model.OperatorSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest extends TestSupport {
    private void apply(String json) throws Exception {
        // The JSON is encrypted with the default key, so applyConfig goes through its decryption
        // before parsing.
        ResponseParser.applyConfig(app, CryptoUtils.encrypt(json, HashUtils.getDefaultKey()), CommonStore.getInstance(app));
    }

    @Test
    public void applyConfigStoresConfig() throws Exception {
        // status "2" is what marks the config initialised. The cm and ct values are JSON strings
        // nested inside the JSON.
        apply("{\"configVersion\":5,\"auth\":\"k-5\",\"status\":\"2\",\"uas\":\"0\",\"onType\":\"1\","
                + "\"cm\":\"{\\\"appId\\\":\\\"cm1\\\"}\",\"ct\":\"{\\\"appId\\\":\\\"ct1\\\"}\",\"exp\":30}");
        ConfigStore store = ConfigStore.getInstance(app);
        assertEquals(5, store.getConfigVersion());
        assertEquals("k-5", CommonStore.getInstance(app).getEncryptKey());
        assertEquals("0", store.getUaidSwitch());
        assertEquals("1", store.getOnType());
        assertEquals("{\"appId\":\"cm1\"}", store.getCmInfo());
        assertEquals(30, store.getConfigExp());
        assertTrue(store.isConfigInit());

        // 空字段保留旧值
        apply("{\"status\":\"2\",\"cm\":\"\",\"ct\":\"{\\\"appId\\\":\\\"ct2\\\"}\"}");
        assertEquals("{\"appId\":\"cm1\"}", store.getCmInfo());
        assertEquals("{\"appId\":\"ct2\"}", store.getCtInfo());
    }

    @Test
    public void configWithOtherStatusIsNotMarkedInitialised() throws Exception {
        // With status "1" the auth key is still stored, but nothing else is: no cm info, and
        // isConfigInit stays false.
        apply("{\"auth\":\"k-1\",\"status\":\"1\",\"cm\":\"{}\"}");
        ConfigStore store = ConfigStore.getInstance(app);
        assertEquals("k-1", CommonStore.getInstance(app).getEncryptKey());
        assertFalse(store.isConfigInit());
        assertNull(store.getCmInfo());
    }

    @Test
    public void needsUpdateAfterExpiryOrForce() {
        ConfigStore store = ConfigStore.getInstance(app);
        // A store that has never been updated needs an update. markConfigUpdated clears that, and
        // the force flag overrides it while set.
        assertTrue(store.needsUpdate());
        store.markConfigUpdated();
        assertFalse(store.needsUpdate());
        store.setForceUpdate(true);
        assertTrue(store.needsUpdate());
        store.setForceUpdate(false);
        assertFalse(store.needsUpdate());

        // 上次更新在 11 分钟前，默认有效期 10 分钟（进程重启后读存储的时间）
        app.getSharedPreferences("quick_login_sdk", Context.MODE_PRIVATE).edit()
                .putLong("config_info_last_update_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11))
                .commit();
        // Dropping the singletons makes the next ConfigStore read the back-dated time from
        // preferences instead of its in-memory one.
        TestSupport.reset();
        assertTrue(ConfigStore.getInstance(app).needsUpdate());
    }

    @Test
    public void parsersTakeGoodJsonAndRefuseEmptyOrMalformed() {
        AuthConfig auth = ResponseParser.parseAuthConfig("{\"appId\":\"a1\",\"appKey\":\"k1\",\"publicKey\":\"pk\"}");
        assertEquals("a1", auth.getAppId());
        assertEquals("k1", auth.getAppKey());
        assertEquals("pk", auth.getPublicKey());
        // An absent privateKey comes back as an empty string, not null.
        assertEquals("", auth.getPrivateKey());
        AppInfo info = ResponseParser.parseAppInfo("{\"pname\":\"com.demo\",\"aname\":\"Demo\"}");
        assertEquals("com.demo", info.getPackageName());
        assertEquals("Demo", info.getAppName());
        OperatorSwitch sw = ResponseParser.parseOperatorSwitch("{\"cm\":\"1\"}");
        assertEquals("1", sw.getCmType());
        // Absent switch fields default to "3" for ct and "2" for cm, as the empty object shows.
        assertEquals("3", sw.getCtType());
        assertEquals("2", ResponseParser.parseOperatorSwitch("{}").getCmType());

        // Each of the three parsers gives null for empty, null and malformed input alike, rather
        // than throwing.
        for (String bad : new String[]{"", null, "{not json"}) {
            assertNull(ResponseParser.parseAuthConfig(bad));
            assertNull(ResponseParser.parseAppInfo(bad));
            assertNull(ResponseParser.parseOperatorSwitch(bad));
        }
    }
}
