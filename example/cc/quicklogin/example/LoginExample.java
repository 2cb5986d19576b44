/*
 * Runs the quick-login flow end to end under Robolectric and prints each outcome. The test gives
 * the telephony shadow a ready SIM with an operator code and a line number. It starts a local
 * QuickLoginServer registered with the same number and points every BaseRequest at it through the
 * quicklogin.server system property. Each LoginHelper callback adds one line to the shared results
 * queue, and print() takes one line after each step. getAccessCode starts LoginAuthActivity, so
 * the test waits for that intent, builds the activity, ticks the privacy checkbox and clicks login
 * before printing the last result; the server is stopped in finally.
 */
package cc.quicklogin.example;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import cc.quicklogin.sdk.LoginHelper;
import cc.quicklogin.sdk.R;
import cc.quicklogin.sdk.open.AuthUIConfig;
import cc.quicklogin.sdk.open.LoginAuthActivity;
import cc.quicklogin.sdk.open.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.QuickLoginServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example, not a test: an app with a China Mobile SIM uses LoginHelper against the stand-in
 * backend (init, preLogin, getAccessCode with the auth page, a tap on its login button) and
 * prints each result. Run from the project folder:  mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    /**
     * Filled by SDK callbacks and drained by print() on the test thread; a thread-safe queue lets
     * callbacks on other threads add while print() polls, without extra locking.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setLine1Number("13812345678");
        QuickLoginServer server = new QuickLoginServer("demo-app-key").start();
        server.setSim("13812345678", "cm");
        // Set before LoginHelper.init because BaseRequest.post reads this property on every
        // request and fails with GENERAL_ERROR when it is empty.
        System.setProperty("quicklogin.server", server.getAddress());
        try {
            LoginHelper helper = LoginHelper.init(app, "demo-app-key", (success, msg) -> results.add("init: " + success + ", " + msg));
            print();
            helper.preLogin(info -> results.add("preLogin: " + describe(info)), 3000);
            print();
            helper.getAccessCode(info -> results.add("getAccessCode: " + describe(info)), 3000, new AuthUIConfig());
            Intent intent;
            // The auth page may start after getAccessCode returns, so this polls every 20 ms until
            // the shadow application has recorded the started intent.
            while ((intent = shadowOf(app).getNextStartedActivity()) == null) {
                Thread.sleep(20);
            }
            // setup() takes the activity through create, start and resume, so its views exist for
            // the lookups below.
            LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
            System.out.println("auth page shows " + intent.getStringExtra("mobile") + "; the user agrees and taps login");
            ((CheckBox) page.findViewById(R.id.quick_login_privacy_checkbox)).setChecked(true);
            page.findViewById(R.id.quick_login_login_btn).performClick();
            print();
        } finally {
            server.stop();
        }
    }

    /** Waits for the next result, running the main looper where the page's broadcasts arrive. */
    private void print() throws InterruptedException {
        String result = null;
        // At most 250 rounds of a 20 ms poll, so at least 5 s of waiting, before it gives up and
        // prints "no result".
        for (int i = 0; i < 250 && result == null; i++) {
            // Runs the work queued on the main looper before each poll; without it, results
            // produced there would not be delivered while print() waits.
            shadowOf(Looper.getMainLooper()).idle();
            result = results.poll(20, TimeUnit.MILLISECONDS);
        }
        System.out.println(result == null ? "no result" : result);
    }

    private static String describe(LoginInfo info) {
        // Null fields of LoginInfo print as the text null through string concatenation.
        return "code " + info.getResultCode() + " " + info.getMsg() + ", carrier " + info.getOperatorType()
                + ", mobile " + info.getMobile() + ", accessCode " + info.getAccessCode() + ", traceId " + info.getTraceId();
    }
}
