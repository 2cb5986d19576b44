/*
 * Drives LoginAuthActivity under Robolectric the way LoginHelper opens it: SdkHolder holds a
 * shared AuthUIConfig, and the Intent carries the masked number and the operator type. Tests
 * change the config before open(), so each page is built from the settings of that moment. The
 * page reports outcomes as integer codes on MAIN_ACTION; setUp records them in codes, and codes()
 * idles the main looper so queued broadcasts arrive before the list is read. App-supplied clickers
 * write to clicked. tearDown clears the three singletons so no receiver or config leaks into the
 * next test.
 */
package cc.quicklogin.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.quicklogin.common.utils.DeviceHelper;
import cc.quicklogin.sdk.R;
import cc.quicklogin.sdk.core.CustomViewItem;
import cc.quicklogin.sdk.core.LocalBroadcaster;
import cc.quicklogin.sdk.core.PrivacyWebDialog;
import cc.quicklogin.sdk.core.SdkHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The auth page as LoginHelper starts it: SdkHolder set up, a UI config, an Intent with number and operator. */
@RunWith(RobolectricTestRunner.class)
public class LoginAuthActivityTest {
    private static final String LOGIN_ACTION = "cc.bitlib.quicklogin.LOGIN_ACTION";
    private Application app;
    /**
     * The object given to SdkHolder in setUp; setters called later in a test still shape every
     * page opened afterwards.
     */
    private AuthUIConfig config;
    /** Codes the page sent on MAIN_ACTION, as LoginHelper receives them. */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Entries the app-side clickers added, in click order; the login, terms and custom-view tests
     * all read it.
     */
    private final List<String> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SdkHolder is set up and given the config before any page opens, matching the order
        // LoginHelper uses.
        SdkHolder.init(app);
        config = new AuthUIConfig();
        SdkHolder.getInstance().setUiConfig(config);
        // A ready SIM is the default; the login test switches to an absent one to get 50106.
        sim(TelephonyManager.SIM_STATE_READY);
        // This receiver lives for the whole test and sees codes from every page opened in it,
        // which is why several tests assert cumulative lists.
        LocalBroadcaster.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getIntExtra("code", -1));
            }
        }, new IntentFilter("cc.bitlib.quicklogin.MAIN_ACTION"));
    }

    /** Robolectric gives each test a new Application; the singletons are dropped as a new process would. */
    @After
    public void tearDown() throws Exception {
        // DeviceHelper is cleared too, because the back-button test calls DeviceHelper.getInstance
        // with this test's Application.
        for (Class<?> type : Arrays.asList(SdkHolder.class, LocalBroadcaster.class, DeviceHelper.class)) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private void sim(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    private ActivityController<LoginAuthActivity> open(String mobile, String operatorType) {
        Intent intent = new Intent(app, LoginAuthActivity.class).putExtra("mobile", mobile).putExtra("operatorType", operatorType);
        // setup() takes the page from create through resume to visible, so views are laid out and
        // clickable when this returns.
        return Robolectric.buildActivity(LoginAuthActivity.class, intent).setup();
    }

    private List<Integer> codes() {
        // The page's broadcasts sit on the main looper until it runs. Idling here delivers them,
        // so callers always see every code sent so far.
        shadowOf(Looper.getMainLooper()).idle();
        return codes;
    }

    /** The text of a page block (number, slogan, switch): the TextView in the layout of that id. */
    private static TextView text(Activity page, int id) {
        return (TextView) ((ViewGroup) page.findViewById(id)).getChildAt(0);
    }

    private static TextView privacy(Activity page) {
        return page.findViewById(R.id.quick_login_privacy_textview);
    }

    private static ImageView backImage(Activity page) {
        // The back image is not given an id here. It is found as the first ImageView among the
        // toolbar's siblings, and the search fails loudly if there is none.
        ViewGroup root = (ViewGroup) page.findViewById(R.id.quick_login_toolbar_view).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageView) {
                return (ImageView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no back image");
    }

    /** Taps the link that covers exactly the given terms name. */
    private static void tap(TextView view, String name) {
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence of the name is used. It covers the one place each bracketed
        // terms name appears in the line.
        int start = text.toString().indexOf(name);
        for (ClickableSpan span : text.getSpans(start, start + name.length(), ClickableSpan.class)) {
            // The span must start and end exactly at the name. A wider or neighbouring
            // ClickableSpan overlapping the range is skipped, so the test fails if link bounds
            // drift.
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + name.length()) {
                span.onClick(view);
                return;
            }
        }
        fail("no link on " + name + " in " + text);
    }

    @Test
    public void showsNumberSloganAndTermsOfEachOperator() {
        config.setPrivacyOneName("用户协议");
        config.setPrivacyTwoName("隐私政策");
        // "CU" in upper case is passed alongside lower-case cm and ct, and still gets its own
        // operator's slogan and terms.
        String[][] cases = {{"cm", "中国移动", "中国移动认证服务条款"}, {"CU", "中国联通", "联通统一认证服务条款"},
                {"ct", "中国电信", "天翼账号服务与隐私协议"}};
        for (String[] c : cases) {
            Activity page = open("138****1234", c[0]).get();
            assertEquals("138****1234", text(page, R.id.quick_login_phone_view).getText().toString());
            assertEquals(c[1] + "提供认证服务", text(page, R.id.quick_login_slogan_view).getText().toString());
            // The operator's terms come first, then the two app terms set above, joined by "、" and
            // "和".
            assertTrue(privacy(page).getText().toString().startsWith("登录即同意《" + c[2] + "》、《用户协议》和《隐私政策》并授权"));
        }
    }

    @Test
    public void loginConfirmsOnceWhenCheckedToastsWhenUncheckedAndReportsNoSim() {
        config.setLoginClicker(v -> clicked.add("login"));
        config.setUncheckToastText("请阅读并勾选协议");
        Activity page = open("138****1234", "cm").get();
        Button login = page.findViewById(R.id.quick_login_login_btn);
        // With the box unchecked, a click shows the configured toast and sends no code. The login
        // clicker does not run yet, as the single "login" later shows.
        login.performClick();
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        assertTrue(codes().isEmpty());

        ((CheckBox) page.findViewById(R.id.quick_login_privacy_checkbox)).setChecked(true);
        // Once checked, one click sends 50104, runs the app clicker once, and disables the button
        // against a second click.
        login.performClick();
        assertFalse(login.isEnabled());
        assertEquals(Collections.singletonList(50104), codes());
        assertEquals(Collections.singletonList("login"), clicked);

        // The new page's box is left unchecked, yet its login click sends 50106 when no SIM is
        // present.
        sim(TelephonyManager.SIM_STATE_ABSENT);
        open("138****1234", "cm").get().findViewById(R.id.quick_login_login_btn).performClick();
        assertEquals(Arrays.asList(50104, 50106), codes());
    }

    @Test
    public void backSwitchSameColourAndEmptyNumberClose() {
        Activity page = open("138****1234", "cm").get();
        // Back press, the switch block and a number coloured like the background each close the
        // page; they send 50102, 50103 and 50107 in that order.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        page = open("138****1234", "cm").get();
        text(page, R.id.quick_login_other_view).performClick();
        assertTrue(page.isFinishing());

        config.setNumberColor(config.getBackgroundColor());
        // The page finishes during open, before any user action, when the number colour equals the
        // background colour.
        assertTrue(open("138****1234", "cm").get().isFinishing());
        assertEquals(Arrays.asList(50102, 50103, 50107), codes());

        // The colour is reset first, so only the empty number can close the page below.
        config.setNumberColor(R.color.quick_login_number);
        assertTrue(open("", "cm").get().isFinishing());
        // An empty number closes the page but adds no code; the count stays at the three from
        // above.
        assertEquals(3, codes().size());
    }

    @Test
    public void loginActionReloadsOrClosesUntilDestroyed() {
        ActivityController<LoginAuthActivity> controller = open("138****1234", "cm");
        Activity page = controller.get();
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(app);
        // LOGIN_ACTION with 50108 and a new number and operator reloads the open page in place:
        // number and slogan change, and the page stays up.
        broadcaster.sendBroadcast(new Intent(LOGIN_ACTION).putExtra("code", 50108)
                .putExtra("mobile", "189****5678").putExtra("operatorType", "ct"));
        codes();
        assertEquals("189****5678", text(page, R.id.quick_login_phone_view).getText().toString());
        assertEquals("中国电信提供认证服务", text(page, R.id.quick_login_slogan_view).getText().toString());
        assertFalse(page.isFinishing());

        // LOGIN_ACTION with 50101 finishes the page.
        broadcaster.sendBroadcast(new Intent(LOGIN_ACTION).putExtra("code", 50101));
        codes();
        assertTrue(page.isFinishing());
        // After destroy, the page's LOGIN_ACTION receiver is gone; no other receiver listens for
        // that action, so the send returns false.
        controller.pause().stop().destroy();
        assertFalse(broadcaster.sendBroadcast(new Intent(LOGIN_ACTION).putExtra("code", 50101)));
    }

    @Test
    public void defaultBackButtonSitsInTheToolbar() {
        Activity page = open("138****1234", "cm").get();
        RelativeLayout.LayoutParams toolbar = (RelativeLayout.LayoutParams) page.findViewById(R.id.quick_login_toolbar_view).getLayoutParams();
        RelativeLayout.LayoutParams back = (RelativeLayout.LayoutParams) backImage(page).getLayoutParams();
        // For example, at density 2 this is 24px. The back image sits 12dp from the left and 12dp
        // below the toolbar's top margin.
        int dp12 = DeviceHelper.getInstance(app).dip2px(page, 12);
        assertEquals(dp12, back.leftMargin);
        assertEquals(toolbar.topMargin + dp12, back.topMargin);

        backImage(page).performClick();
        assertTrue(page.isFinishing());
        // The back image sends the same 50102 as a back press.
        assertEquals(Collections.singletonList(50102), codes());
    }

    @Test
    public void termsLinksOpenTheWebDialogOrTheAppClicker() {
        config.setPrivacyOneName("用户协议");
        config.setPrivacyOneUrl("https://app.example/one");
        config.setPrivacyTwoName("隐私政策");
        config.setPrivacyTwoUrl("https://app.example/two");
        // Only terms two gets an app clicker; terms one has a URL but no clicker, so it falls back
        // to the web dialog.
        config.setAppPrivacyTwoClicker((v, url) -> clicked.add(url));
        Activity page = open("138****1234", "cm").get();
        // By default, the operator's terms open a showing PrivacyWebDialog that loads that
        // operator's contract page.
        tap(privacy(page), "《中国移动认证服务条款》");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyWebDialog && dialog.isShowing());
        // The dialog's root has the title bar at child 0, whose first child closes the dialog, and
        // the WebView at child 1.
        ViewGroup dialogRoot = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://wap.cmpassport.com/resources/html/contract.html", shadowOf((WebView) dialogRoot.getChildAt(1)).getLastLoadedUrl());
        ((ViewGroup) dialogRoot.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());

        tap(privacy(page), "《用户协议》");
        // Terms one has no clicker, so the tap builds a new dialog rather than reusing the closed
        // one.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        tap(privacy(page), "《隐私政策》");
        // Terms two goes to the app clicker with its URL, and no dialog is involved.
        assertEquals(Collections.singletonList("https://app.example/two"), clicked);

        // With showByApp set and an operator clicker given, operator terms go to that clicker. The
        // unchanged latest dialog shows that none was opened.
        config.setShowByApp(true);
        config.setOperatorPrivacyClicker((v, url) -> clicked.add(url));
        dialog = ShadowDialog.getLatestDialog();
        tap(privacy(open("189****5678", "ct").get()), "《天翼账号服务与隐私协议》");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Index 1, because index 0 holds the terms two URL from above.
        assertEquals("https://e.189.cn/sdk/agreement/detail.do?hidetop=true", clicked.get(1));
    }

    /** The second app terms link starts after the third decorator, whatever the second one's length. */
    @Test
    public void termsTwoLinkCoversItsNameAfterALongerThirdDecorator() {
        config.setPrivacyTwoName("隐私政策");
        // "以及" is two characters against the one-character "和" of the default line. Terms two's
        // link must move with it.
        config.setThirdDecorator("以及");
        config.setAppPrivacyTwoClicker((v, url) -> clicked.add("two"));
        tap(privacy(open("138****1234", "cm").get()), "《隐私政策》");
        assertEquals(Collections.singletonList("two"), clicked);
    }

    @Test
    public void customViewsDialogModeAndRotation() {
        TextView custom = new TextView(app);
        config.setCustomViewList(Collections.singletonList(new CustomViewItem(custom, v -> clicked.add("custom"))));
        // Dialog mode sizes the window to 80% of screen width and 70% of height, with dimming
        // behind. For example, 1080×1920 gives 864×1344.
        config.setDialog(true);
        ActivityController<LoginAuthActivity> controller = open("138****1234", "cm");
        Activity page = controller.get();
        DisplayMetrics metrics = new DisplayMetrics();
        page.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams window = page.getWindow().getAttributes();
        assertEquals((int) (metrics.widthPixels * 0.8), window.width);
        assertEquals((int) (metrics.heightPixels * 0.7), window.height);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        custom.performClick();
        assertEquals(Collections.singletonList("custom"), clicked);

        float portraitSize = text(page, R.id.quick_login_phone_view).getTextSize();
        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The rotation is delivered to the same instance, not a recreated one, so the page
        // relayouts itself.
        controller.configurationChange(landscape);
        assertSame(page, controller.get());
        // In landscape the number's text size scales by 16/22, e.g. 22 becomes 16.
        assertEquals(portraitSize * 16 / 22, text(page, R.id.quick_login_phone_view).getTextSize(), 0.01);
        // After the relayout, the custom view still sits three levels below the toolbar's parent,
        // so rotation rebuilt it into the same root.
        assertSame(page.findViewById(R.id.quick_login_toolbar_view).getParent(), custom.getParent().getParent().getParent());
    }
}
