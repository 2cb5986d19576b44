package cn.jiguang.verifysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.verifysdk.VerifyTestBase;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OperatorPageTest extends VerifyTestBase {
    private final List<String> results = new ArrayList<>();
    private final VerifyListener listener = (code, content, operator) -> results.add(code + " " + content + " " + operator);
    private final List<View> clicked = new ArrayList<>();

    private ActivityController<VerifyLoginActivity> page() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VerifyLoginActivity.class, intent).setup();
    }

    private View find(Activity a, String text) {
        List<View> views = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    private static CheckBox checkBox(View v) {
        if (v instanceof CheckBox) return (CheckBox) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) v).getChildAt(i));
            if (null != found) return found;
        }
        return null;
    }

    @Test
    public void cmPageGatesRetriesClosesOnceAndKeepsStateOnRotation() throws Exception {
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().build(), null);
        CmAuthHelper cm = CmAuthHelper.getInstance(app);
        cm.setVerifyListener(listener);
        cm.login("0", null, ctx());
        ActivityController<VerifyLoginActivity> controller = page();
        Activity a = controller.get();
        assertNotNull(find(a, "138****1234"));

        a.findViewById(1007).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先阅读并勾选同意"));
        assertTrue(a.findViewById(1007).isShown());

        checkBox(a.getWindow().getDecorView()).setChecked(true);
        a.findViewById(1007).performClick();
        assertFalse(a.findViewById(1007).isShown());
        settle(500);
        assertTrue(results.get(0).matches("2000 [0-9a-f]{32} CM"));
        assertEquals(2000, last());
        a.findViewById(1012).performClick();
        settle(500);
        a.findViewById(1012).performClick();
        settle(500);
        assertEquals(3, results.size());
        assertFalse(a.findViewById(1012).isEnabled());

        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        assertSame(a, controller.get());
        assertTrue(checkBox(a.getWindow().getDecorView()).isChecked());
        assertTrue(a.findViewById(1012).isShown());
        assertFalse(a.findViewById(1012).isEnabled());
        a.findViewById(1012).performClick();
        assertEquals(3, results.size());

        a.findViewById(1001).performClick();
        controller.pause();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals("6002 user cancel login CM", results.get(3));
        assertEquals(4, results.size());
    }

    private static int color(Drawable d) {
        return ((GradientDrawable) d.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void defaultPageHasNoActionBarShowsItsArtAndACustomViewBelowLoginThatFinishes() {
        View custom = new TextView(app);
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().addCustomView(custom, true, (c, v) -> clicked.add(v)).build(), null);
        TestAuthHelper.getInstance().loginAuth(app, "139****0000", false, listener);
        Activity a = page().get();
        assertNull(a.getActionBar());
        Button login = a.findViewById(1007);
        assertEquals(0, login.getPaddingTop() + login.getPaddingBottom());
        Set<Integer> states = new HashSet<>(Arrays.asList(color(login.getBackground())));
        login.setPressed(true);
        states.add(color(login.getBackground()));
        login.setEnabled(false);
        states.add(color(login.getBackground()));
        assertEquals(3, states.size());
        CheckBox box = checkBox(a.getWindow().getDecorView());
        int unchecked = color(box.getButtonDrawable());
        box.setChecked(true);
        assertNotEquals(unchecked, color(box.getButtonDrawable()));
        assertNotEquals(0xFF0086D0, color(((ImageView) a.findViewById(1001)).getDrawable()));
        assertTrue(custom.getTop() >= login.getBottom());
        custom.performClick();
        assertEquals(custom, clicked.get(0));
        assertTrue(a.isFinishing());
        assertEquals("6002 user cancel login testUi", results.get(0));
    }

    @Test
    public void ctCuAndTestPagesLogInThroughTheirHelpers() throws Exception {
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().setPrivacyState(true).build(), null);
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
        loginOn(page().get(), "139****0000", 2300);
        assertTrue(results.get(2).matches("2000 test-.* testUi"));
    }

    @Test
    public void helpersEndWithoutAProviderAndLogInWithThePreFetchChannelAndNumber() throws Exception {
        SdkManager.getInstance().setUiConfig(new JVerifyUIConfig.Builder().setPrivacyState(true).build(), null);
        sim("46011", "13312345678");
        AuthProvider.enabled = true;
        config(null, Arrays.asList(new ChannelInfo("CT4", "ct4-id", "ct4-key")));
        CtAuthHelper.getInstance(app).preGetPhoneInfo(app, null, ctx(), null);
        assertEquals(7001, last());

        dropSingletons();
        AuthProvider.enabled = false;
        config(Arrays.asList(new ChannelInfo("CM", "cm-id", "cm-key")), Arrays.asList(new ChannelInfo("CT2", "ct-id", ""), new ChannelInfo("CT4", "ct4-id", "ct4-key")));
        CtAuthHelper ct = CtAuthHelper.getInstance(app);
        ct.setVerifyListener(listener);
        ct.login(app, ctx());
        loginOn(page().get(), "133****5678", 500);
        assertTrue(results.get(0).startsWith("2000 "));

        CmAuthHelper cm = CmAuthHelper.getInstance(app);
        sim("46000", "13800002222");
        cm.preGetPhoneInfo(null, ctx(), null);
        sim("46002", "13400004444");
        cm.preGetPhoneInfo(null, ctx(), null);
        sim("46000", "13800002222");
        cm.login("1", null, ctx());
        assertNotNull(find(page().get(), "138****2222"));
    }

    private void loginOn(Activity a, String number, long wait) throws Exception {
        assertNotNull(find(a, number));
        a.findViewById(1007).performClick();
        settle(wait);
        assertTrue(a.isFinishing());
    }
}
