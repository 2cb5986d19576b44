/*
 * Base for Robolectric tests: before and after each test it nulls the static instance field of
 * five singleton classes through reflection and restores the device maker and brand, and before
 * each test it also takes the current Robolectric application.
 */
package cc.quicklogin;

import android.app.Application;
import android.os.Build;

import cc.quicklogin.common.oaid.OaidManager;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.DeviceHelper;
import cc.quicklogin.sdk.support.ConfigStore;

import com.cmic.soo.sdk.auth.AuthnHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * 测试基类：单例在同一 JVM 的测试之间保留状态（含旧的 Context），每个测试前后清空；
 * 设备厂商与品牌改动后复原。
 */
public abstract class TestSupport {
    /**
     * Captured once when the class loads, before any test can change Build, so reset can put the
     * starting values back.
     */
    private static final String MANUFACTURER = Build.MANUFACTURER;
    private static final String BRAND = Build.BRAND;

    protected Application app;

    @Before
    public void resetBefore() {
        reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetAfter() {
        reset();
    }

    public static void reset() {
        for (Class<?> clazz : new Class<?>[]{CommonStore.class, ConfigStore.class, DeviceHelper.class,
                AuthnHelper.class, OaidManager.class}) {
            // Each listed class must declare a static field named instance, or setStaticField
            // fails at runtime.
            ReflectionHelpers.setStaticField(clazz, "instance", null);
        }
        setDevice(MANUFACTURER, BRAND);
    }

    public static void setDevice(String manufacturer, String brand) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }
}
