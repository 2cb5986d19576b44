/*
 * Walks the verify SDK flow under Robolectric on the test thread and prints what its callbacks
 * report. It gives the telephony shadow a ready SIM with an operator code and number. It installs
 * an AuthConfig with one CM channel through ConfigManager and a UI config through SdkManager, then
 * calls CmAuthHelper.preGetPhoneInfo and login, each with an AuthContext whose callback prints the
 * outcome. login starts VerifyLoginActivity; the test builds it from the recorded intent, ticks
 * the first CheckBox in its view tree, clicks the view with AuthPageController.ID_LOGIN, and
 * reports whether the activity is finishing.
 */
package cn.jiguang.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.verifysdk.activity.VerifyLoginActivity;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.auth.AuthPageController;
import cn.jiguang.verifysdk.auth.CmAuthHelper;
import cn.jiguang.verifysdk.core.AuthConfig;
import cn.jiguang.verifysdk.core.AuthContext;
import cn.jiguang.verifysdk.core.ConfigManager;
import cn.jiguang.verifysdk.ui.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Verify half, as an app uses it: config, UI config, CM pre-fetch, the operator page, login. */
@RunWith(RobolectricTestRunner.class)
public class VerifyExample {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the phone: a China Mobile SIM with its number (read by the carrier stand-ins in stubs/)
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setLine1Number("13812341234");

        AuthConfig config = new AuthConfig();
        config.cmChannels.add(new AuthConfig.ChannelInfo("CM", "my-cm-app-id", "my-cm-app-key"));
        ConfigManager.getInstance().setConfig(config);
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().setNavText("一键登录")
                .setAppPrivacyOne("用户协议", "https://example.com/terms").build(), null);

        CmAuthHelper cm = CmAuthHelper.getInstance(app);
        // When the pre-fetch ends, the callback prints its code together with the context's token
        // and its result channel.
        AuthContext pre = new AuthContext(5000, (code, c) -> System.out.println("pre-fetch " + code + " number " + c.token + " channel " + c.result.channel));
        cm.preGetPhoneInfo(null, pre, null);

        // Registered before login() runs, so the listener is already in place when the page
        // reports the login result.
        cm.setVerifyListener((code, token, operator) -> System.out.println("login " + code + " token " + token + " operator " + operator));
        cm.login("1", null, new AuthContext(5000, (code, c) -> System.out.println("login request ended " + code)));
        // Read right after login() returns, with no wait loop, so the activity must already have
        // been started by then; otherwise this is null.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(VerifyLoginActivity.class, page).setup().get();
        // checkBox returns null when the tree holds no CheckBox, and this line then throws
        // NullPointerException.
        checkBox(activity.getWindow().getDecorView()).setChecked(true);   // the user agrees to the terms
        activity.findViewById(AuthPageController.ID_LOGIN).performClick();  // and clicks login
        // The pause gives work on other threads 500 ms; idle() then runs whatever was posted to
        // the main looper before isFinishing() is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page closed: " + activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first CheckBox in child order, starting with v itself; a
     * view that is neither a CheckBox nor a ViewGroup ends the loop at once and yields null.
     */
    private static CheckBox checkBox(View v) {
        if (v instanceof CheckBox) return (CheckBox) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) v).getChildAt(i));
            if (null != found) return found;
        }
        return null;
    }
}
