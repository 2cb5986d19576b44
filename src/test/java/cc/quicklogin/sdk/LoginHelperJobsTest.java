/*
 * Each test drives the public LoginHelper API against the base class's fake server and SIM, reads
 * answers from the shared results queue and checks both the LoginInfo or error delivered and how
 * many requests each endpoint received. results.next returning null within a short wait is used to
 * show that no further answer arrived. Device state changes through Robolectric shadows for
 * connectivity and telephony, and the auth page is driven by building LoginAuthActivity from the
 * intent LoginHelper started and clicking its views.
 */
package cc.quicklogin.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cc.quicklogin.common.exception.ErrorCode;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.CryptoUtils;
import cc.quicklogin.sdk.core.LocalBroadcaster;
import cc.quicklogin.sdk.open.AuthUIConfig;
import cc.quicklogin.sdk.open.LoginAuthActivity;
import cc.quicklogin.sdk.open.LoginInfo;
import cc.quicklogin.sdk.open.OperatorType;
import cc.quicklogin.sdk.support.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of LoginHelper, called as an app calls it. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperJobsTest extends LoginHelperTestBase {

    @Test
    public void initGetsTheConfigForAKnownKeyAndFailsOtherwise() throws Exception {
        init();
        assertTrue(ConfigStore.getInstance(app).isConfigInit());
        // Exactly one config request is made: initialising does not fetch twice.
        assertEquals(1, server.hits(CONFIG));
    }

    @Test
    public void initWithAnUnknownKeyGivesTheServersMessage() throws Exception {
        BlockingQueue<String> done = new LinkedBlockingQueue<>();
        LoginHelper helper = LoginHelper.init(app, "unknown-key", (success, msg) -> done.add(success + " " + msg));
        // The failure text is the server's message with the key appended, and the config stays
        // uninitialised.
        assertEquals("false appKey无效：unknown-key", done.poll(5, TimeUnit.SECONDS));
        assertFalse(ConfigStore.getInstance(app).isConfigInit());
        // a login gives GENERAL_ERROR after the config wait, and nothing more
        helper.getAccessCode(results, 5000);
        error(ErrorCode.GENERAL_ERROR.getCode(), ErrorCode.GENERAL_ERROR.getMsg());
        assertNull(results.next(1000));
    }

    @Test
    public void initWithAnEmptyKeyGivesAppKeyEmpty() throws Exception {
        BlockingQueue<String> done = new LinkedBlockingQueue<>();
        LoginHelper.init(app, "", (success, msg) -> done.add(success + " " + msg));
        // An empty key fails within a second, and the assertion below shows no config request was
        // made.
        assertEquals("false " + ErrorCode.APP_KEY_EMPTY.getMsg(), done.poll(1, TimeUnit.SECONDS));
        assertEquals(0, server.hits(CONFIG));
    }

    @Test
    public void preLoginGivesTheMaskedNumberAndCarrierWithoutAccessCode() throws Exception {
        init().preLogin(results, 3000);
        LoginInfo info = success("CM");
        assertNull(info.getAccessCode());
        assertNull(info.getAuthCode());
    }

    @Test
    public void getAccessCodeTakesTheCurrentCarriersPathAndSignsTheToken() throws Exception {
        // Switches the SIM to the "cu" carrier, so only that carrier's path should be taken.
        sim(NUMBER, "cu");
        init().getAccessCode(results, 3000);
        LoginInfo info = success("CU");
        // The unified PREFETCH endpoint serves this carrier, and neither carrier-specific prefetch
        // endpoint is hit.
        assertEquals(1, server.hits(PREFETCH));
        assertEquals(0, server.hits(CM_PREFETCH) + server.hits(CT_PREFETCH));
        // token "&" payload encrypted with the config's auth: trace id, the carrier's app id, the token
        String[] parts = info.getAccessCode().split("&");
        assertTrue(parts[0].startsWith("CU"));
        // Decrypts with CommonStore's encrypt key, so the test fails if the key used to build the
        // access code and the stored key differ.
        JSONObject payload = new JSONObject(CryptoUtils.decrypt(parts[1], CommonStore.getInstance(app).getEncryptKey()));
        assertEquals(info.getTraceId(), payload.getString("t"));
        assertTrue(payload.getString("oid").startsWith("CU"));
        assertNotNull(info.getTraceId());
    }

    @Test
    public void getAccessCodeWithoutOnType2TakesAllPaths() throws Exception {
        server.setConfig("onType", "1");
        server.setConfig("sconfig", "{\"cm\":\"2\",\"ct\":\"2\"}");
        init().getAccessCode(results, 3000);
        success("CM");
        // CM by its API; CT goes through the unified request, whose CM answer is dropped (cm type "2")
        assertNull(results.next(500));
        assertEquals(1, server.hits(CM_PREFETCH));
        assertEquals(1, server.hits(PREFETCH));
        // Zero CT_PREFETCH hits show CT never used its own endpoint.
        assertEquals(0, server.hits(CT_PREFETCH));
    }

    @Test
    public void allPathsGiveOneResultAndACarrierWithoutInfoStillAnswers() throws Exception {
        server.setConfig("onType", "1");
        server.setConfig("uas", "0");
        server.addCarrierInfo("ct");
        LoginHelper helper = init();
        // CT's "非ct号码" is no result; CM has no info, so its token comes without an access code
        helper.getAccessCode(results, 3000);
        success("CM");
        assertNull(results.next(500));
        // on a CT SIM the auth code is the one CT's API gave
        sim(NUMBER, "ct");
        helper.getAccessCode(results, 3000);
        assertTrue(success("CT").getAuthCode().matches("[0-9a-f]{32}"));
        assertNull(results.next(500));
        // A single ACCESS_CODE request across both logins, even though uas is "0" for both.
        assertEquals(1, server.hits(ACCESS_CODE));
    }

    @Test
    public void getAccessCodeWithUasNot1GetsTheCarriersAccessCode() throws Exception {
        server.setConfig("uas", "0");
        // Carrier info for "cm" lets that carrier's access code be requested, once, as asserted
        // below.
        server.addCarrierInfo("cm");
        init().getAccessCode(results, 3000);
        LoginInfo info = success("CM");
        assertEquals(1, server.hits(ACCESS_CODE));
        // the trace id: the masked number's digits in base 36 (4 characters, so "F" added), then the carrier's access code
        assertTrue(info.getTraceId(), info.getTraceId().startsWith(Integer.toString(1385678, 36).toUpperCase() + "FAC"));
    }

    @Test
    public void getAccessCodeForAGivenCarrierTakesThatPath() throws Exception {
        sim(NUMBER, "ct");
        LoginHelper helper = init();
        helper.getAccessCode(results, 3000, OperatorType.UNKNOWN);
        error(ErrorCode.GENERAL_ERROR.getCode(), "operatorType参数错误");
        // Asking for CT on a CT SIM uses CT's own prefetch endpoint once.
        helper.getAccessCode(results, 3000, OperatorType.CT);
        success("CT");
        assertEquals(1, server.hits(CT_PREFETCH));
    }

    @Test
    public void getAccessCodeWithAPageWaitsForItsButtons() throws Exception {
        LoginHelper helper = init();
        helper.getAccessCode(results, 3000, new AuthUIConfig());
        LoginAuthActivity page = openPage();
        // With a UI config the call opens a page and gives no answer until the user acts; 300 ms
        // of silence checks that.
        assertNull(results.next(300));
        ((CheckBox) page.findViewById(R.id.quick_login_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.quick_login_login_btn).performClick();
        LoginInfo info = success("CM");
        assertNotNull(info.getAccessCode());
        // delivered once: a second confirmation finds nothing
        sendCode(50104);
        error(ErrorCode.GENERAL_ERROR.getCode(), "预取号获取信息失败！");

        // Each new getAccessCode with a config starts a new page, which openPage takes from the
        // next started activity.
        helper.getAccessCode(results, 3000, new AuthUIConfig());
        openPage().onBackPressed();
        error(ErrorCode.USER_CANCEL.getCode(), ErrorCode.USER_CANCEL.getMsg());

        helper.getAccessCode(results, 3000, new AuthUIConfig());
        ((ViewGroup) openPage().findViewById(R.id.quick_login_other_view)).getChildAt(0).performClick();
        error(ErrorCode.USER_CANCEL.getCode(), "用户切换其他登录方式");

        helper.getAccessCode(results, 3000, new AuthUIConfig());
        page = openPage();
        helper.finishAuthActivity();
        // This only waits; its value is ignored before checking that the page is finishing.
        results.next(200);
        assertTrue(page.isFinishing());
    }

    @Test
    public void errorsComeBeforeAnyRequest() throws Exception {
        LoginHelper helper = init();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the call fail before any request; the original info is saved
        // so it can be restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        helper.getAccessCode(results, 3000);
        error(ErrorCode.NETWORK_UNAVAILABLE.getCode(), ErrorCode.NETWORK_UNAVAILABLE.getMsg());
        shadowOf(cm).setActiveNetworkInfo(network);

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM_STATE_ABSENT yields SIM_NOT_READY; the following sim call puts a "cm" SIM back for
        // the proxy check.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        helper.getAccessCode(results, 3000);
        error(ErrorCode.SIM_NOT_READY.getCode(), ErrorCode.SIM_NOT_READY.getMsg());
        sim(NUMBER, "cm");

        // A set proxy host is refused; the property is cleared in finally so later tests are
        // unaffected.
        System.setProperty("http.proxyHost", "10.1.1.1");
        try {
            helper.getAccessCode(results, 3000);
            error(ErrorCode.PROXY_NOT_ALLOWED.getCode(), ErrorCode.PROXY_NOT_ALLOWED.getMsg());
        } finally {
            System.clearProperty("http.proxyHost");
        }
        // None of the three failing calls reached a prefetch endpoint.
        assertEquals(0, server.hits(CM_PREFETCH) + server.hits(PREFETCH));
    }

    @Test
    public void aServerTooSlowGivesTimeoutAndItsLateTokenIsIgnored() throws Exception {
        LoginHelper helper = init();
        // The 1200 ms server delay exceeds the 500 ms timeout, so TIMEOUT must arrive before the
        // response could.
        server.setDelay(1200);
        long start = System.currentTimeMillis();
        helper.getAccessCode(results, 500);
        error(ErrorCode.TIMEOUT.getCode(), ErrorCode.TIMEOUT.getMsg());
        assertTrue(System.currentTimeMillis() - start < 1200);
        // Waiting 1.5 s covers the late response, which must not produce a second answer.
        assertNull(results.next(1500));
        assertEquals(1, server.hits(CM_PREFETCH));
        // the next call, failing early, still answers
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        helper.getAccessCode(results, 500);
        error(ErrorCode.NETWORK_UNAVAILABLE.getCode(), ErrorCode.NETWORK_UNAVAILABLE.getMsg());
    }

    @Test
    public void aPreLoginResultIsReusedWhenALaterLoginFailsOnTheSameCarrierUntilDeleted() throws Exception {
        LoginHelper helper = init();
        preLoginThenLoseTheSim(helper);
        helper.getAccessCode(results, 1000);
        assertNotNull(success("CM").getAccessCode());
        // the reused result ends the wait: no TIMEOUT follows
        assertNull(results.next(1500));

        preLoginThenLoseTheSim(helper);
        sim(NUMBER, "cu");
        server.setSim(null, null);
        // CT cannot reuse the stored "cm" result, so the server's error reaches the caller.
        helper.getAccessCode(results, 3000, OperatorType.CT);
        error(40002, "未检测到SIM卡");

        sim(NUMBER, "cm");
        preLoginThenLoseTheSim(helper);
        // deleteScrip returns true when it removed a stored result and false once none is left.
        assertTrue(helper.deleteScrip());
        assertFalse(helper.deleteScrip());
        helper.getAccessCode(results, 3000);
        // With the stored result deleted, the same failure now reaches the caller.
        error(40002, "未检测到SIM卡");
    }

    /**
     * Leaves a successful "cm" pre-login behind, then makes the server answer as if no SIM were
     * present.
     */
    private void preLoginThenLoseTheSim(LoginHelper helper) throws InterruptedException {
        server.setSim(NUMBER, "cm");
        helper.preLogin(results, 3000);
        success("CM");
        server.setSim(null, null);
    }

    @Test
    public void getAccessCodeAfterAnEmptyKeyGivesAppKeyEmpty() throws Exception {
        // The helper from an empty-key init still answers a login, with APP_KEY_EMPTY.
        LoginHelper.init(app, "", (success, msg) -> { }).getAccessCode(results, 3000);
        error(ErrorCode.APP_KEY_EMPTY.getCode(), ErrorCode.APP_KEY_EMPTY.getMsg());
    }

    @Test
    public void destroyStopsRequestsAndThePagesResults() throws Exception {
        LoginHelper helper = init();
        // getOperatorType reads the current SIM; setSdkDebug turns on the debug-level logs checked
        // at the end.
        assertEquals(OperatorType.CM, LoginHelper.getOperatorType(app));
        LoginHelper.setSdkDebug();
        helper.destroy();
        helper.getAccessCode(results, 500);
        sendCode(50102);
        // no USER_CANCEL from the page and no request: the wait runs out
        error(ErrorCode.TIMEOUT.getCode(), ErrorCode.TIMEOUT.getMsg());
        assertNull(results.next(300));
        assertEquals(0, server.hits(CM_PREFETCH));
        // A DEBUG entry under tag "QuickLogin" shows that setSdkDebug took effect.
        assertTrue(ShadowLog.getLogsForTag("QuickLogin").stream().anyMatch(log -> log.type == Log.DEBUG));
    }

    @Test
    public void aDialogPageHasItsCloseIconTopRightAndALoginWithoutSimGivesSimNotReady() throws Exception {
        AuthUIConfig config = new AuthUIConfig();
        config.setDialog(true);
        init().getAccessCode(results, 3000, config);
        LoginAuthActivity page = openPage();
        // The close icon is taken as the third child of the toolbar's parent, so a layout change
        // there breaks this lookup.
        View close = ((ViewGroup) page.findViewById(R.id.quick_login_toolbar_view).getParent()).getChildAt(2);
        // RelativeLayout stores TRUE, which is -1, for a rule set without an anchor.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) close.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        ((CheckBox) page.findViewById(R.id.quick_login_privacy_checkbox)).setChecked(true);
        // The SIM is removed after the page is open, so the check runs on the login click, not at
        // call time.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        page.findViewById(R.id.quick_login_login_btn).performClick();
        error(ErrorCode.SIM_NOT_READY.getCode(), ErrorCode.SIM_NOT_READY.getMsg());
    }

    /** The page LoginHelper started, opened as Android would. */
    private LoginAuthActivity openPage() throws InterruptedException {
        // Polls every 20 ms for up to 5 s, since the page start may come after getAccessCode
        // returns.
        long end = System.currentTimeMillis() + 5000;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull("no page started", intent);
        assertEquals(LoginAuthActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the views exist and can
        // be clicked.
        return Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
    }

    private void sendCode(int code) {
        // Sends the code as an int "code" extra on a fixed action through the app's
        // LocalBroadcaster.
        LocalBroadcaster.getInstance(app).sendBroadcast(new Intent("cc.bitlib.quicklogin.MAIN_ACTION").putExtra("code", code));
    }
}
