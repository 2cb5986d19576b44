/*
 * Exercises the CM and CM2 providers directly, without the helpers, through an AuthCallback that
 * keeps the channel, code, token and phone of each call. Pre-fetch, token and login calls run in a
 * set order so each code shows one case. The cases are no pre-fetch yet, a login page shown, quit,
 * a missing page activity, an empty app id and a SIM of another carrier. callAction is checked for
 * its page queries, scrip deletion and debug logging.
 */
package cn.jiguang.verifysdk.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import cn.jiguang.verifysdk.VerifyTestBase;
import cn.jiguang.verifysdk.auth.cmcc.Cm2AuthImpl;
import cn.jiguang.verifysdk.auth.cmcc.CmAuthImpl;
import cn.jiguang.verifysdk.auth.provider.AuthCallback;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CmProvidersTest extends VerifyTestBase {
    /**
     * Rows of {channel, code, token, phone}, one per callback.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final AuthCallback callback = (channel, data, code, operators, resultCode, msg, token, phone, msgId, extra) ->
            results.add(new Object[]{channel, code, token, phone});

    /**
     * Code of the latest callback.
     */
    private int code() {
        return (Integer) results.get(results.size() - 1)[1];
    }

    /**
     * Asserts the started page is GenLoginAuthActivity before building it, so a login that opened
     * another page fails here.
     */
    private ActivityController<GenLoginAuthActivity> carrierPage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GenLoginAuthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GenLoginAuthActivity.class, intent).setup();
    }

    @Test
    public void tokensPreFetchAndLoginMapCarrierCodes() {
        AuthProvider cm = CmAuthImpl.create(app);
        AuthProvider cm2 = Cm2AuthImpl.create(app);
        cm.setAppInfo("cm-id", "cm-key", 5000, null);
        cm2.setAppInfo("cm2-id", "cm2-key", 5000, null);
        // CM2 returns a 2000 token of 32 characters under its own channel name.
        cm2.getToken(callback);
        assertEquals("CM2", results.get(0)[0]);
        assertEquals(2000, code());
        assertEquals(32, ((String) results.get(0)[2]).length());

        cm.login(callback);                       // no pre-fetched scrip yet
        // Without a pre-fetch the login ends 6006.
        assertEquals(6006, code());
        // The pre-fetch ends 7000 and hands back the masked number.
        cm.preGetPhoneInfo(callback);
        assertEquals(7000, code());
        assertEquals("138****1234", results.get(results.size() - 1)[3]);
        cm.login(callback);
        // Clicking the page's own login button ends 6000.
        carrierPage().get().findViewById(GenLoginAuthActivity.LOGIN_BUTTON_ID).performClick();
        assertEquals(6000, code());
        cm.login(callback);
        ActivityController<GenLoginAuthActivity> page = carrierPage();
        // IS_LOGIN_ACTIVITY_SHOWING is true for the shown page and false for null.
        assertEquals(true, cm.callAction(AuthProvider.IS_LOGIN_ACTIVITY_SHOWING, page.get()));
        assertEquals(false, cm.callAction(AuthProvider.IS_LOGIN_ACTIVITY_SHOWING, null));
        // QUIT_AUTH reports 6002.
        cm.callAction(AuthProvider.QUIT_AUTH, null);
        assertEquals(6002, code());

        // HAS_LOGIN_ACTIVITY follows the package manager: after the activity is removed it is
        // false, and login ends 6003.
        assertEquals(true, cm.callAction(AuthProvider.HAS_LOGIN_ACTIVITY, app));
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, GenLoginAuthActivity.class));
        assertEquals(false, cm.callAction(AuthProvider.HAS_LOGIN_ACTIVITY, app));
        cm.login(callback);
        assertEquals(6003, code());

        // After deleting the scrip and fetching again, an empty app id makes login end 2017.
        cm.callAction(AuthProvider.DEL_SCRIP, null);
        cm.preGetPhoneInfo(callback);
        cm.setAppInfo("", "cm-key", 5000, null);
        cm.login(callback);
        assertEquals(2017, code());
        cm.setAppInfo("cm-id", "cm-key", 5000, null);
        // With a 46011 SIM, the CM provider ends getToken with 2001, the pre-fetch with 7001 and
        // login with 6001.
        sim("46011", "13312345678");
        cm.getToken(callback);
        assertEquals(2001, code());
        cm.preGetPhoneInfo(callback);
        assertEquals(7001, code());
        cm.login(callback);
        assertEquals(6001, code());

        // The helper's network info reports operatortype "3" for that SIM.
        assertEquals("3", CmAuthHelper.getInstance(app).getNetworkInfo(app).optString("operatortype"));
        // With debug on, the next call writes logs under the GenAuthnHelper tag.
        cm.callAction(AuthProvider.SET_DEBUG, true);
        cm.getToken(callback);
        assertFalse(ShadowLog.getLogsForTag("GenAuthnHelper").isEmpty());
    }
}
