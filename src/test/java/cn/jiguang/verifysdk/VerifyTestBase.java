package cn.jiguang.verifysdk;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.jiguang.verifysdk.auth.CmAuthHelper;
import cn.jiguang.verifysdk.auth.CtAuthHelper;
import cn.jiguang.verifysdk.auth.CuAuthHelper;
import cn.jiguang.verifysdk.auth.LoginStateHolder;
import cn.jiguang.verifysdk.auth.cmcc.Cm2AuthImplBase;
import cn.jiguang.verifysdk.auth.cmcc.CmAuthImplBase;
import cn.jiguang.verifysdk.auth.provider.AuthProvider;
import cn.jiguang.verifysdk.auth.provider.impl.cm3.Cm3AuthImpl;
import cn.jiguang.verifysdk.auth.provider.impl.ct2.Ct2AuthImpl;
import cn.jiguang.verifysdk.auth.provider.impl.ct4.Ct4AuthImpl;
import cn.jiguang.verifysdk.impl.VerifySessionManager;
import cn.jiguang.verifysdk.core.AuthConfig;
import cn.jiguang.verifysdk.core.AuthConfig.ChannelInfo;
import cn.jiguang.verifysdk.core.AuthContext;
import cn.jiguang.verifysdk.core.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.unicom.account.sdk.UniAuth;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: a SIM of a carrier and the channel config, as an app and its phone would have them. */
@RunWith(RobolectricTestRunner.class)
public abstract class VerifyTestBase {
    protected Application app;
    /** Codes that AuthContexts from ctx() finished with. */
    protected final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUpVerify() {
        app = RuntimeEnvironment.getApplication();
        VerifySessionManager.getInstance().authPageShowing.set(false);
        LoginStateHolder.verifying.set(false);
        // The second CM and CT channels (CM2, CM3, CT4) are only loaded with enabled false; the
        // helpers load their channels once per run.
        AuthProvider.enabled = false;
        sim("46000", "13812341234");
        config(Arrays.asList(new ChannelInfo("CM", "cm-id", "cm-key")), Arrays.asList(new ChannelInfo("CT2", "ct-id", "ct-key")));
    }

    protected void sim(String operator, String number) {
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setSimState(null == operator ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        tm.setSimOperator(operator);
        tm.setLine1Number(number);
    }

    protected void config(List<ChannelInfo> cm, List<ChannelInfo> ct) {
        AuthConfig config = new AuthConfig();
        config.cmChannels = cm;
        config.ctChannels = ct;
        ConfigManager.getInstance().setConfig(config);
    }

    /**
     * Robolectric gives each test a new Application, while the SDK's and the stand-ins' singletons
     * keep the one they were made with; they are dropped after each test, as a new app process would.
     */
    @After
    public void dropSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{CmAuthHelper.class, CtAuthHelper.class, CmAuthImplBase.class, Cm2AuthImplBase.class,
                Cm3AuthImpl.class, Ct2AuthImpl.class, Ct4AuthImpl.class, CuAuthHelper.class, GenAuthnHelper.class, UniAuth.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(null);
                if (v instanceof Collection) ((Collection<?>) v).clear();
                else if (v instanceof Map) ((Map<?, ?>) v).clear();
                else if (f.getName().equals("instance") || f.getName().equals("primaryProvider")) f.set(null, null);
            }
        }
    }

    protected AuthContext ctx() {
        return new AuthContext(5000, (code, c) -> codes.add(code));
    }

    protected int last() {
        return codes.get(codes.size() - 1);
    }

    /** Lets the page's result threads finish and runs what they posted to the main thread. */
    protected void settle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
