package cc.quicklogin.sdk;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cc.quicklogin.TestSupport;
import cc.quicklogin.common.exception.ExceptionDispatcher;
import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.NetworkManager;
import cc.quicklogin.common.net.RequestQueue;
import cc.quicklogin.common.utils.LogUtils;
import cc.quicklogin.sdk.core.LocalBroadcaster;
import cc.quicklogin.sdk.core.SdkHolder;
import cc.quicklogin.sdk.open.LoginInfo;
import cc.quicklogin.sdk.open.LoginResultListener;
import cc.quicklogin.sdk.operator.CmAuthHelper;
import cc.quicklogin.sdk.operator.CtAuthHelper;
import cc.quicklogin.sdk.result.ResultDispatcher;

import cn.com.chinatelecom.account.sdk.CtAuth;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.QuickLoginServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app with a SIM and the stand-in backend on 127.0.0.1; every singleton and store is dropped
 * after each test, as a new process would.
 */
public abstract class LoginHelperTestBase extends TestSupport {
    protected static final String KEY = "app-key-1";
    protected static final String NUMBER = "13812345678";
    protected static final String MASKED = "138****5678";
    protected static final String CONFIG = "uaid/v2/auth/precheck/config";
    protected static final String PREFETCH = "uaid/v2/auth/prefetch";
    protected static final String CM_PREFETCH = "uaid/v2/auth/cm/prefetch";
    protected static final String CT_PREFETCH = "uaid/v2/auth/ct/prefetch";
    protected static final String CT_TOKEN = "uaid/v2/auth/ct/token";
    protected static final String ACCESS_CODE = "uaid/v2/auth/access/code";

    protected QuickLoginServer server;
    /** What the app's listener got, in order. */
    protected final Results results = new Results();

    @Before
    public void startServer() throws Exception {
        dropSingletons();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        server = new QuickLoginServer(KEY).start();
        System.setProperty(BaseRequest.SERVER_PROPERTY, server.getAddress());
        sim(NUMBER, "cm");
    }

    @After
    public void stopServer() throws Exception {
        NetworkManager.getInstance(app).release();
        // the config check runs on LoginHelper's one scheduler thread; let it finish
        ExecutorService scheduler = ReflectionHelpers.getStaticField(LoginHelper.class, "scheduler");
        scheduler.submit(() -> { }).get();
        server.stop();
        System.clearProperty(BaseRequest.SERVER_PROPERTY);
        LogUtils.setDebug(false);
        dropSingletons();
    }

    /** The singletons TestSupport leaves; late threads of a test may make them again, so they are dropped before each test too. */
    private static void dropSingletons() {
        for (Class<?> type : Arrays.asList(LoginHelper.class, NetworkManager.class, RequestQueue.class,
                ExceptionDispatcher.class, ResultDispatcher.class, SdkHolder.class, LocalBroadcaster.class,
                CmAuthHelper.class, CtAuthHelper.class, CtAuth.class)) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
    }

    /** A ready SIM of that carrier ("cm", "cu", "ct", or another for an unknown one), on the device and at the backend. */
    protected void sim(String number, String carrier) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("cm".equals(carrier) ? "46000" : "cu".equals(carrier) ? "46001" : "ct".equals(carrier) ? "46003" : "31026");
        shadowOf(tm).setLine1Number(number);
        server.setSim(number, carrier);
    }

    /** init with KEY and waits until the config has come. */
    protected LoginHelper init() throws InterruptedException {
        final BlockingQueue<Boolean> done = new LinkedBlockingQueue<>();
        LoginHelper helper = LoginHelper.init(app, KEY, (success, msg) -> done.add(success));
        assertEquals(Boolean.TRUE, done.poll(5, TimeUnit.SECONDS));
        return helper;
    }

    /** The one result a call gives, checked to be a success on that carrier with the masked number. */
    protected LoginInfo success(String carrier) throws InterruptedException {
        LoginInfo info = results.next(5000);
        assertNotNull("no result", info);
        assertEquals(info.getMsg(), 0, info.getResultCode());
        assertEquals(carrier, info.getOperatorType());
        assertEquals(MASKED, info.getMobile());
        return info;
    }

    protected void error(int code, String msg) throws InterruptedException {
        LoginInfo info = results.next(5000);
        assertNotNull("no result", info);
        assertEquals(code, info.getResultCode());
        assertEquals(msg, info.getMsg());
        assertTrue(info.getAccessCode() == null);
    }

    /** A listener that queues its results; waiting for one runs the main looper, where the page's broadcasts arrive. */
    protected static class Results implements LoginResultListener {
        private final BlockingQueue<LoginInfo> queue = new LinkedBlockingQueue<>();

        @Override
        public void onComplete(LoginInfo loginInfo) {
            queue.add(loginInfo);
        }

        public LoginInfo next(long timeoutMs) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMs;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                LoginInfo info = queue.poll(20, TimeUnit.MILLISECONDS);
                if (info != null) {
                    return info;
                }
            }
            return null;
        }
    }
}
