/*
 * Drives the SDK's own login page, VerifyLoginActivity, the way an app would see it. Each test
 * sets a JVerifyUIConfig on SdkManager, makes a carrier helper or TestAuthHelper start the page,
 * then builds that Activity from the intent Robolectric recorded. Views are reached by id, by
 * shown text or by type. Clicks on them are checked against the strings the VerifyListener appends
 * to results and the codes ctx() collects. Login results come from other threads that post to the
 * main thread, so settle must run before results are read.
 */
package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.jiguang.verifysdk.VerifyTestBase;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.AuthPageController;
import cn.jiguang.verifysdk.auth.CmAuthHelper;
import cn.jiguang.verifysdk.auth.CtAuthHelper;
import cn.jiguang.verifysdk.auth.CuAuthHelper;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.core.AuthConfig.ChannelInfo;
import cn.jiguang.verifysdk.ui.manager.SdkManager;
import cn.jiguang.verifysdk.ui.manager.TestAuthHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OperatorPageTest extends VerifyTestBase {
    /**
     * Each listener callback as "code content operator", in arrival order; tests index it to check
     * both order and count.
     */
    private final List<String> results = new ArrayList<>();
    private final VerifyListener listener = (code, content, operator) -> results.add(code + " " + content + " " + operator);
    /**
     * Views handed to the custom view's click callback.
     */
    private final List<View> clicked = new ArrayList<>();

    /**
     * Consumes the next intent the app started, so it must follow the login call that opened the
     * page; setup() then creates, starts and resumes the Activity.
     */
    private ActivityController<VerifyLoginActivity> page() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VerifyLoginActivity.class, intent).setup();
    }

    private View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /**
     * With this flag findViewsWithText matches any view whose text contains the string, ignoring
     * case; the first match is returned, or null when there is none.
     */
    private View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    /**
     * Depth-first with the view itself tested first, so it returns the first view of that type in
     * layout order, or null when none exists.
     */
    private static <T extends View> T child(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = child(((ViewGroup) v).getChildAt(i), type);
            if (null != found) return found;
        }
        return null;
    }

    /**
     * On the CM page, login stays blocked until the privacy box is checked, and each retry sends a
     * result until the button is disabled. Rotation keeps the Activity and its state, and closing
     * reports cancel once.
     */
    @Test
    public void cmPageGatesRetriesClosesOnceAndKeepsStateOnRotation() throws Exception {
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().build(), null);
        CmAuthHelper cm = CmAuthHelper.getInstance(app);
        cm.setVerifyListener(listener);
        cm.login("0", null, ctx());
        ActivityController<VerifyLoginActivity> controller = page();
        Activity a = controller.get();
        assertNotNull(find(a, "138****1234"));

        // With the box unchecked the click only shows a toast; the page stays and the button is
        // still shown.
        a.findViewById(AuthPageController.ID_LOGIN).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先阅读并勾选同意"));
        assertTrue(a.findViewById(AuthPageController.ID_LOGIN).isShown());

        child(a.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        // Once the box is checked, the click hides the login button before any result arrives;
        // settle then lets the result thread post.
        a.findViewById(AuthPageController.ID_LOGIN).performClick();
        assertFalse(a.findViewById(AuthPageController.ID_LOGIN).isShown());
        settle(500);
        // The listener gets 2000 with a 32-character lower-case hex token and operator CM, and the
        // context's own callback also ends 2000.
        assertTrue(results.get(0).matches("2000 [0-9a-f]{32} CM"));
        assertEquals(2000, last());
        // Two retry clicks give two more results, three in all, after which the retry button is
        // disabled.
        a.findViewById(AuthPageController.ID_RETRY).performClick();
        settle(500);
        a.findViewById(AuthPageController.ID_RETRY).performClick();
        settle(500);
        assertEquals(3, results.size());
        assertFalse(a.findViewById(AuthPageController.ID_RETRY).isEnabled());

        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange keeps the same instance, so the page handles the change itself; the
        // checked box and the disabled retry button survive it.
        controller.configurationChange(land);
        assertSame(a, controller.get());
        assertTrue(child(a.getWindow().getDecorView(), CheckBox.class).isChecked());
        assertTrue(a.findViewById(AuthPageController.ID_RETRY).isShown());
        assertFalse(a.findViewById(AuthPageController.ID_RETRY).isEnabled());
        // A click on the disabled button adds nothing.
        a.findViewById(AuthPageController.ID_RETRY).performClick();
        assertEquals(3, results.size());

        // Close, pause and back together leave one cancel result, 6002 with "user cancel login",
        // so closing reports only once.
        a.findViewById(AuthPageController.ID_CLOSE).performClick();
        controller.pause();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals("6002 user cancel login CM", results.get(3));
        assertEquals(4, results.size());
    }

    /**
     * getCurrent picks the drawable for the view's present state, so the color follows pressed,
     * enabled or checked; this throws ClassCastException if that drawable is not a
     * GradientDrawable.
     */
    private static int color(Drawable d) {
        return ((GradientDrawable) d.getCurrent()).getColor().getDefaultColor();
    }

    /**
     * The default page has no action bar, and its login button and checkbox draw distinct colors
     * per state. A custom view placed below login finishes the page with a cancel result when
     * clicked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void defaultPageHasNoActionBarShowsItsArtAndACustomViewBelowLoginThatFinishes() {
        View custom = new TextView(app);
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().addCustomView(custom, true, (c, v) -> clicked.add(v)).build(), null);
        TestAuthHelper.getInstance().loginAuth(app, "139****0000", false, listener);
        Activity a = page().get();
        assertNull(a.getActionBar());
        Button login = a.findViewById(AuthPageController.ID_LOGIN);
        // The login button has no vertical padding.
        assertEquals(0, login.getPaddingTop() + login.getPaddingBottom());
        // Normal, pressed and disabled backgrounds give three different colors, so the set ends
        // with three entries.
        Set<Integer> states = new HashSet<>(Arrays.asList(color(login.getBackground())));
        login.setPressed(true);
        states.add(color(login.getBackground()));
        login.setEnabled(false);
        states.add(color(login.getBackground()));
        assertEquals(3, states.size());
        CheckBox box = child(a.getWindow().getDecorView(), CheckBox.class);
        int unchecked = color(box.getBackground());
        box.setChecked(true);
        // Checking the box switches its background to another color.
        assertNotEquals(unchecked, color(box.getBackground()));
        View bar = (View) box.getParent();
        // The bar's second child ends within the bar's height, so the privacy text is not cut off
        // at the bottom.
        assertTrue(((ViewGroup) bar).getChildAt(1).getBottom() <= bar.getHeight());
        assertNotEquals(0xFF0086D0, color(((ImageView) a.findViewById(AuthPageController.ID_CLOSE)).getDrawable()));
        // The custom view is laid out below the login button.
        assertTrue(custom.getTop() >= login.getBottom());
        // The click runs the custom callback with that view and then finishes the page, reported
        // as cancel 6002 with operator testUi.
        custom.performClick();
        assertEquals(custom, clicked.get(0));
        assertTrue(a.isFinishing());
        assertEquals("6002 user cancel login testUi", results.get(0));
    }

    /**
     * With the privacy state preset to checked, CT, CU and the test helper each log in from the
     * first click. CT and CU tokens are 32 hex characters, while the test helper's token begins
     * with "test-".
     */
    @Test
    public void ctCuAndTestPagesLogInThroughTheirHelpers() throws Exception {
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().setPrivacyState(true).build(), null);
        // Switching the SIM changes the number the page shows to 133****5678.
        sim("46011", "13312345678");
        CtAuthHelper ct = CtAuthHelper.getInstance(app);
        ct.setVerifyListener(listener);
        ct.login(app, ctx());
        loginOn(page().get(), "133****5678", 500);
        assertTrue(results.get(0).matches("2000 [0-9a-f]{32} CT"));

        sim("46001", "13012345678");
        CuAuthHelper.getInstance(app).loginAuth(true, listener);
        loginOn(page().get(), "130****5678", 500);
        assertTrue(results.get(1).matches("2000 [0-9a-f]{32} CU"));

        TestAuthHelper.getInstance().loginAuth(app, "139****0000", true, listener);
        // The test helper's result takes longer, so the wait here is 2300 ms instead of 500.
        loginOn(page().get(), "139****0000", 2300);
        assertTrue(results.get(2).matches("2000 test-.* testUi"));
    }

    /**
     * Covers a CT pre-fetch with no usable provider, a CT login after a failed first channel, and
     * a CM login after pre-fetches for two SIMs.
     */
    @Test
    public void helpersEndWithoutAProviderAndLogInWithThePreFetchChannelAndNumber() throws Exception {
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().setPrivacyState(true).build(), null);
        sim("46011", "13312345678");
        // With enabled true, CT4, the only CT channel, is not loaded (see the base set-up), so the
        // helper has no provider and the pre-fetch ends 7001.
        AuthProvider.enabled = true;
        config(null, Arrays.asList(new ChannelInfo("CT4", "ct4-id", "ct4-key")));
        CtAuthHelper.getInstance(app).preGetPhoneInfo(app, null, ctx(), null);
        assertEquals(7001, last());

        // The helpers load their channels once, so they are dropped first for the new flag and
        // channel list to take effect.
        dropSingletons();
        AuthProvider.enabled = false;
        // CT2 has an empty key, yet the CT login still ends 2000.
        config(Arrays.asList(new ChannelInfo("CM", "cm-id", "cm-key")), Arrays.asList(new ChannelInfo("CT2", "ct-id", ""), new ChannelInfo("CT4", "ct4-id", "ct4-key")));
        CtAuthHelper ct = CtAuthHelper.getInstance(app);
        ct.setVerifyListener(listener);
        ct.login(app, ctx());
        loginOn(page().get(), "133****5678", 500);
        assertTrue(results.get(0).startsWith("2000 "));

        CmAuthHelper cm = CmAuthHelper.getInstance(app);
        sim("46000", "13800002222");
        cm.preGetPhoneInfo(null, ctx(), null);
        // Between the two 46000 set-ups a 46002 SIM with another number is pre-fetched; the login
        // afterwards still shows 138****2222, the number of the SIM in place.
        sim("46002", "13400004444");
        cm.preGetPhoneInfo(null, ctx(), null);
        sim("46000", "13800002222");
        cm.login("1", null, ctx());
        assertNotNull(find(page().get(), "138****2222"));
    }

    /** dp (Robolectric's screen is mdpi) from the page's bottom, or -1 for a view placed from the top. */
    private static int fromBottom(View v) {
        // Only the vertical gravity bits are compared, so a horizontal part such as
        // CENTER_HORIZONTAL is ignored and top or center both give -1. At mdpi one dp is one
        // pixel, so a button set 200 from the bottom reads 200.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        return Gravity.BOTTOM == (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) ? lp.bottomMargin : -1;
    }

    /**
     * One CM page carries transparent bars, offsets for close, number, slogan, login and the
     * privacy bar, a checkbox size, the check dialog, and video and GIF backgrounds, each read
     * back from the laid-out views.
     */
    @Test
    public void pageAppliesBarsOffsetsCheckboxCheckDialogAndBackgrounds() {
        // The SDK's res has no GIF; a platform image stands for the app's.
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().setStatusBarTransparent(true).setVirtualButtonTransparent(true)
                .setNavBarDarkMode(true).setNavReturnBtnOffsetY(4).setNavReturnBtnRightOffsetX(8).setNumberFieldOffsetBottomY(30)
                .setSloganBottomOffsetY(280).setLogBtnBottomOffsetY(200).setPrivacyTopOffsetY(20).setPrivacyCheckboxSize(20)
                .enablePrivacyCheckDialog(true).setAuthBGVideoPath("/sdcard/bg.mp4", "quick_login_back")
                .setAuthBGGifPath("android:drawable/btn_star_big_on").build(), null);
        CmAuthHelper.getInstance(app).login("0", null, ctx());
        Activity a = page().get();
        Window w = a.getWindow();
        assertEquals(Color.TRANSPARENT, w.getStatusBarColor());
        assertEquals(Color.TRANSPARENT, w.getNavigationBarColor());
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // Masking with the three flags checks only these bits and ignores any others the page
        // sets.
        assertEquals(flags, w.getDecorView().getSystemUiVisibility() & flags);
        FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) a.findViewById(AuthPageController.ID_CLOSE).getLayoutParams();
        // The close button sits top-end with the 4 and 8 offsets as its top and right margins.
        assertEquals(Gravity.TOP | Gravity.END, close.gravity);
        assertEquals(4, close.topMargin);
        assertEquals(8, close.rightMargin);
        // The 30 passed to setNumberFieldOffsetBottomY ends up in the number's top margin, added
        // to fixed offsets: 44 + 50 + 70 + 30 = 194.
        assertEquals(44 + 50 + 70 + 30, ((FrameLayout.LayoutParams) find(a, "138****1234").getLayoutParams()).topMargin);
        // Slogan and login use bottom gravity, with the given 280 and 200 as bottom margins.
        assertEquals(280, fromBottom(find(a, "中国移动提供认证服务")));
        assertEquals(200, fromBottom(a.findViewById(AuthPageController.ID_LOGIN)));
        CheckBox box = child(w.getDecorView(), CheckBox.class);
        assertEquals(20, box.getLayoutParams().width);
        ViewGroup bar = (ViewGroup) box.getParent();
        // The privacy bar is placed from the top: its margin is 44 plus the privacy offset of 20,
        // 64 in all, and its children are top-aligned.
        assertEquals(44 + 20, ((FrameLayout.LayoutParams) bar.getLayoutParams()).topMargin);
        assertEquals(-1, fromBottom(bar));
        assertEquals(Gravity.TOP, ((LinearLayout) bar).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        a.findViewById(AuthPageController.ID_LOGIN).performClick();
        // With the check dialog enabled, an unchecked login click shows an alert with the terms
        // message and no toast.
        assertEquals("请先阅读并勾选同意中国移动认证服务条款", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The page's root, the first child of the content frame, holds the background image, then
        // the video view with the given path, then a still image.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getBackground() instanceof BitmapDrawable);
        VideoView video = (VideoView) root.getChildAt(0);
        assertEquals("/sdcard/bg.mp4", shadowOf(video).getVideoPath());
        ImageView still = (ImageView) root.getChildAt(1);
        assertNotNull(still.getDrawable());
        assertTrue(still.isShown());
        // Firing the video's prepared callback hides the still, which is shown only until then.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertFalse(still.isShown());
    }

    /**
     * A privacy link opens the terms in a dialog whose bar, title and system bars follow the
     * privacy options, and the custom back view closes it.
     */
    @Test
    public void termsLinkOpensTheSdkTermsPage() {
        View back = new TextView(app);
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().setAppPrivacyOne("用户协议", "https://app.example/terms")
                .setAppPrivacyNavTitle1("应用服务协议").setPrivacyNavColor(Color.RED).setPrivacyNavTitleTextColor(Color.BLUE)
                .setPrivacyNavTitleTextSize(20).setPrivacyNavTitleTextBold(true).setPrivacyNavReturnBtn(back)
                .setPrivacyStatusBarColorWithNav(true).setPrivacyStatusBarDarkMode(true).setPrivacyStatusBarHidden(true)
                .setPrivacyVirtualButtonTransparent(true).build(), null);
        CmAuthHelper.getInstance(app).login("0", null, ctx());
        Activity a = page().get();
        TextView privacy = (TextView) find(a, "用户协议");
        Spanned text = (Spanned) privacy.getText();
        // getSpans at the link's first character returns the clickable span covering it; calling
        // onClick stands in for a tap on the link.
        int at = text.toString().indexOf("用户协议");
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(privacy);

        Dialog d = ShadowDialog.getLatestDialog();
        Window w = d.getWindow();
        TextView title = (TextView) find(w.getDecorView(), "应用服务协议");
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        assertEquals(20f, title.getTextSize(), 0f);
        assertSame(Typeface.DEFAULT_BOLD, title.getTypeface());
        // The title's parent bar takes the privacy nav color.
        assertEquals(Color.RED, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
        // The dialog's WebView loads the link's URL.
        assertEquals("https://app.example/terms", shadowOf(child(w.getDecorView(), WebView.class)).getLastLoadedUrl());
        // setPrivacyStatusBarColorWithNav gives the status bar the nav color, red here.
        assertEquals(Color.RED, w.getStatusBarColor());
        assertEquals(Color.TRANSPARENT, w.getNavigationBarColor());
        // Exact equality, so no system UI flags beyond these three are set.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION,
                w.getDecorView().getSystemUiVisibility());
        // The custom back view dismisses the dialog.
        back.performClick();
        assertFalse(d.isShowing());
    }

    /**
     * Expects the privacy box already checked, as each caller presets it, and the result thread to
     * finish within wait ms; it fails if the masked number is not shown or the page does not
     * finish.
     */
    private void loginOn(Activity a, String number, long wait) throws Exception {
        assertNotNull(find(a, number));
        a.findViewById(AuthPageController.ID_LOGIN).performClick();
        settle(wait);
        assertTrue(a.isFinishing());
    }
}
