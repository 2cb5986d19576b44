/*
 * Calls OaidManager.init as an app would under Robolectric and checks which value, if any, each
 * lookup's callback receives on several faked devices. The maker is faked by setting Build fields
 * through TestSupport, vendor apps by installing bare PackageInfo entries, a vendor ID service by
 * a stub Binder and a vendor ID source by a local ContentProvider. Most tests go through lookUp,
 * which waits up to five seconds on a one-shot latch; the multi-lookup test gathers several
 * callbacks in one queue instead.
 */
package cc.quicklogin.common.oaid;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.provider.Settings;

import cc.quicklogin.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest extends TestSupport {
    private static final String SAMSUNG_PKG = "com.samsung.android.deviceidservice";
    private static final ComponentName SAMSUNG_SERVICE =
            new ComponentName(SAMSUNG_PKG, "com.samsung.android.deviceidservice.DeviceIdService");

    /**
     * JUnit creates a new test object for each test, so this one-shot latch and result start fresh
     * every time.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private final AtomicReference<String> oaid = new AtomicReference<>();

    /** 如同应用那样调用，并在工作线程回调后取回结果 */
    private String lookUp() throws InterruptedException {
        OaidManager.getInstance().init(app, new OaidCallback() {
            @Override
            public void onOaid(String value) {
                oaid.set(value);
                latch.countDown();
            }
        });
        // Passing true keeps the message in the assertion; the 5 second bound turns a missing
        // callback into a failure instead of a hang.
        assertEquals("callback came", true, latch.await(5, TimeUnit.SECONDS));
        return oaid.get();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** 三星的厂商服务：按 IdServiceStub 自己的描述符与事务码应答 */
    private void bindSamsungService(final String id) {
        install(SAMSUNG_PKG);
        ShadowApplication shadowApp = shadowOf(app);
        // The stub answers only the transaction code IdServiceStub computes for the app; returning
        // false makes any other code fail as an unknown transaction.
        shadowApp.setComponentNameAndServiceForBindService(SAMSUNG_SERVICE, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != IdServiceStub.getOaidTransactionCode(app)) {
                    return false;
                }
                // enforceInterface throws SecurityException if the caller wrote a different
                // descriptor, so this also checks the request's interface token.
                data.enforceInterface(IdServiceStub.getDescriptor(app));
                // Reply layout the caller reads: the no-exception header first, then the ID
                // string, which may be null.
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        });
        // Makes bindService call onServiceConnected directly instead of posting it to the main
        // looper, so the connection arrives without running that looper.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    @Test
    public void xiaomiWithoutIdProviderGetsEmpty() throws Exception {
        TestSupport.setDevice("Xiaomi", "Xiaomi");
        // No vendor ID provider is registered for this maker, and the lookup must still answer
        // with an empty string.
        assertEquals("", lookUp());
    }

    @Test
    public void huaweiGetsPpsOaidFromGlobalSettings() throws Exception {
        TestSupport.setDevice("HUAWEI", "HUAWEI");
        install("com.huawei.hwid");
        // The value is put in global settings under the key the lookup reads for this maker.
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "hw-oaid-1");
        assertEquals("hw-oaid-1", lookUp());
    }

    @Test
    public void samsungGetsIdFromBoundService() throws Exception {
        TestSupport.setDevice("samsung", "samsung");
        bindSamsungService("ss-oaid-7");
        assertEquals("ss-oaid-7", lookUp());
    }

    @Test
    public void serviceThatNeverConnectsGetsEmptyAfterTimeout() throws Exception {
        // 连接未在 3 秒内到来（主线程未处理回调），以前直接返回而不回调
        TestSupport.setDevice("samsung", "samsung");
        // The package is present but no service is bound, so the lookup must give up on its own
        // wait and still call back.
        install(SAMSUNG_PKG);
        assertEquals("", lookUp());
    }

    @Test
    public void plainDeviceWithoutVendorPackageGetsEmpty() throws Exception {
        // 以前 getPackageInfo 抛出 NameNotFoundException，回调永不到来
        assertEquals("", lookUp());
    }

    @Test
    public void eachLookupAnswersItsOwnCallbackOnceWithTheIdOrEmpty() throws Exception {
        // One queue collects every callback; the prefix letter tells which init call answered.
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        OaidManager.getInstance().init(app, v -> got.add("a" + v));
        OaidManager.getInstance().init(app, v -> got.add("b" + v));
        // Compared as sets because the two lookups run concurrently and may finish in either
        // order; "a" and "b" alone mean each got an empty ID.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(Arrays.asList(got.poll(5, TimeUnit.SECONDS), got.poll(5, TimeUnit.SECONDS))));
        // the vendor service's start is refused before the bind
        install("com.mdid.msa");
        // getApplicationContext yields this wrapper, so its throwing startForegroundService is
        // used instead of the plain application's.
        OaidManager.getInstance().init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new SecurityException("background start not allowed");
            }
        }, v -> got.add("c" + v));
        // A SecurityException from the start must still end in one empty answer.
        assertEquals("c", got.poll(5, TimeUnit.SECONDS));
        // the bound service gives no id
        TestSupport.setDevice("samsung", "samsung");
        bindSamsungService(null);
        OaidManager.getInstance().init(app, v -> got.add("d" + v));
        assertEquals("d", got.poll(5, TimeUnit.SECONDS));
        // A short empty poll shows that no duplicate or late callback followed any of the four
        // lookups.
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void nullContextDoesNothing() throws Exception {
        OaidManager.getInstance().init(null, new OaidCallback() {
            @Override
            public void onOaid(String value) {
                latch.countDown();
            }
        });
        assertFalse(latch.await(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void missingPackagesAndFailedUnbindStillAnswer() throws Exception {
        // 华为：首个包缺失时继续查下一个包，而不是跳出且不回调
        TestSupport.setDevice("HONOR", "HONOR");
        install("com.huawei.hms");
        ShadowApplication shadowApp = shadowOf(app);
        // Any bind for an intent with this action fails, so the service for that action never
        // connects.
        shadowApp.declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // 与真机一样，解绑从未绑定的连接会抛 IllegalArgumentException
        shadowApp.setUnbindServiceShouldThrowIllegalArgument(true);
        // Passes only if the lookup survives the unbind exception and still answers with an empty
        // string.
        assertEquals("", lookUp());
    }

    /** 魅族的提供者，"value" 位于第 0 列 */
    public static class MeizuProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores uri, projection and selection: every query returns the same single row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value", "code"});
            cursor.addRow(new Object[]{"mz-oaid-3", 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void meizuReadsValueInFirstColumn() throws Exception {
        TestSupport.setDevice("Meizu", "meizu");
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.meizu.flyme.openidsdk";
        info.packageName = "com.meizu.flyme.openidsdk";
        info.name = MeizuProvider.class.getName();
        // Registering the ProviderInfo lets the resolver find the authority, and building the
        // provider attaches a live instance to it.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(MeizuProvider.class).create(info);
        assertEquals("mz-oaid-3", lookUp());
    }
}
