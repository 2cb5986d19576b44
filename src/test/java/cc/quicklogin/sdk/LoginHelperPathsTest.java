/*
 * Checks how the per-carrier "sconfig" values in the server's config decide where LoginHelper gets
 * an access code: the carriers' own SDKs, a CT token request, or the unified prefetch endpoint.
 * Each test sets the config and the SIM on the server before init(), makes a call, and reads the
 * one result the listener got. It then counts server hits per endpoint to prove which path was
 * taken. The server, the results listener and the singleton reset all come from
 * LoginHelperTestBase.
 */
package cc.quicklogin.sdk;

import cc.quicklogin.common.exception.ErrorCode;
import cc.quicklogin.sdk.open.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The carrier paths that the config's "sconfig" chooses, and the rules around them. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperPathsTest extends LoginHelperTestBase {

    @Test
    public void cmAndCtSdkModesGoThroughTheCarriersSdks() throws Exception {
        // Type "1" for both cm and ct selects the SDK path, so the prefetch endpoints stay
        // untouched, as the last assertion checks.
        server.setConfig("sconfig", "{\"cm\":\"1\",\"ct\":\"1\"}");
        // Only this test adds carrier entries (cm1, ct1); the unified and token tests below pass
        // without them.
        server.addCarrierInfo("cm1", "ct1");
        LoginHelper helper = init();
        helper.getAccessCode(results, 3000);
        assertTrue(success("CM").getAccessCode().startsWith("CM"));

        // The SIM changes to CT on the same helper without a new init, so each call picks its
        // carrier from the SIM current at that moment.
        sim(NUMBER, "ct");
        helper.getAccessCode(results, 3000);
        LoginInfo info = success("CT");
        assertEquals(3600, info.getExpiredTime());
        // the auth code is the CT SDK's gwAuth
        assertTrue(info.getAuthCode(), info.getAuthCode().matches("[0-9a-f]{32}"));
        // Zero hits on all three prefetch endpoints show that both results came from the SDK path
        // and not from the backend.
        assertEquals(0, server.hits(CM_PREFETCH) + server.hits(CT_PREFETCH) + server.hits(PREFETCH));
    }

    @Test
    public void ctType4UsesTheTokenRequest() throws Exception {
        sim(NUMBER, "ct");
        // The SIM is CT, so only ct "4" matters here; the cm value is never consulted for this
        // call.
        server.setConfig("sconfig", "{\"cm\":\"2\",\"ct\":\"4\"}");
        init().getAccessCode(results, 3000);
        LoginInfo info = success("CT");
        assertEquals(3600, info.getExpiredTime());
        // this path gives no auth code, so a four-digit one is made
        assertTrue(info.getAuthCode(), info.getAuthCode().matches("[1-9][0-9]{3}"));
        // Exactly one token request per call, made in place of any prefetch.
        assertEquals(1, server.hits(CT_TOKEN));
    }

    @Test
    public void unifiedAnswersForCmAndCtAreUsedWhenTheConfigRoutesThemThere() throws Exception {
        // cm "3" and ct "2" both route to the unified prefetch, one hit per call, as the hit count
        // below shows.
        server.setConfig("sconfig", "{\"cm\":\"3\",\"ct\":\"2\"}");
        LoginHelper helper = init();
        helper.getAccessCode(results, 3000);
        LoginInfo info = success("CM");
        // On this path a CM result expires in 120 and a CT result in 3600.
        assertEquals(120, info.getExpiredTime());
        // The first "&"-separated field ends with the cm type "3"; for CT it ends with "2".
        assertTrue(info.getAccessCode().split("&")[0].endsWith("3"));

        sim(NUMBER, "ct");
        helper.getAccessCode(results, 3000);
        info = success("CT");
        assertEquals(3600, info.getExpiredTime());
        assertTrue(info.getAccessCode().split("&")[0].endsWith("2"));
        assertEquals(2, server.hits(PREFETCH));
        assertEquals(0, server.hits(CM_PREFETCH) + server.hits(CT_PREFETCH));
    }

    @Test
    public void anUnknownCarrierInTheUnifiedAnswerReachesTheListenerThroughTheDispatcher() throws Exception {
        // "xx" leaves the carrier unknown to the unified answer, so the call fails instead of
        // falling back to a path.
        sim(NUMBER, "xx");
        server.setConfig("sconfig", "{\"cm\":\"3\",\"ct\":\"2\"}");
        init().getAccessCode(results, 3000);
        // error() also checks that no access code comes with the failure.
        error(ErrorCode.GENERAL_ERROR.getCode(), "预取号失败，无法确定当前运营商");
    }

    @Test
    public void getAccessCodeRightAfterInitWaitsForTheConfig() throws Exception {
        // Only onType is set, so the other fields keep the server's defaults.
        server.setConfig("onType", "2");
        // init without a callback and an immediate getAccessCode: the call must wait for the
        // config that init started.
        LoginHelper.init(app, KEY).getAccessCode(results, 3000);
        success("CM");
        // One config hit proves that the call waited for the request already in flight rather than
        // starting a second one.
        assertEquals(1, server.hits(CONFIG));
    }
}
