/*
 * Works out whether the device offers an OAID source and then reads the identifier. fetchOaid runs
 * a per-ROM check that also prepares a bind Intent; providers and reflective calls are read by
 * fetchOaidFromProvider, while service-based sources are bound and queried through IdServiceStub.
 * The service connection hands its binder to the waiting thread through binderQueue. A missing
 * source, a timeout or a failure reaches the callback as an empty string. fetchOaid blocks for up
 * to three seconds, so it has to run off the main thread; OaidManager starts it on a new thread.
 */
package cc.quicklogin.common.oaid;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import cc.quicklogin.common.utils.DecodeUtils;
import cc.quicklogin.common.utils.LogUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class OaidFetcher {
    private final Context appContext;
    /**
     * Passes the binder from onServiceConnected to the thread waiting in fetchOaid; capacity one,
     * since a single connection is expected for each fetch.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    /**
     * These byte arrays are turned into strings with DecodeUtils.decode where they are used;
     * encodedMethodName is used both as a reflective method name and as a provider call method.
     */
    private static final byte[] encodedMethodName = new byte[]
            {109, 111, 126, 69, 75, 67, 78};
    private static final byte[] encodedMeizuArg = new byte[]
            {101, 107, 99, 110};
    private static final byte[] encodedVivoPath = new byte[]
            {69, 75, 67, 78};
    private static final byte[] encodedObtainSuffix = new byte[]
            {69, 107, 99, 110};
    private static final byte[] encodedHeytapSuffix = new byte[]
            {101, 122, 111, 100, 99, 110};
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Runs on the main thread, which is why fetchOaid must wait on another thread; otherwise
        // this callback could not run while it waits.
        public void onServiceConnected(ComponentName className, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Throwable e) {
                LogUtils.error(e);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };
    private static final byte[] encodedPropertySuffix = new byte[]
            {121, 127, 122, 122, 101, 120, 126, 111, 110};

    OaidFetcher(Context context) {
        this.appContext = context;
    }

    /**
     * Walks the RomUtils checks in order, and only the first matching branch runs. Each branch
     * sets hasMatch when its source is present and, for service sources, fills serviceIntent with
     * the component to bind. The result then goes to the provider path, the settings shortcut or
     * the bind-and-query path.
     */
    @SuppressLint("PrivateApi")
    void fetchOaid(OaidCallback callback) {
        String oaid;
        Intent serviceIntent = new Intent();

        try {
            PackageManager packageManager = this.appContext.getPackageManager();
            final String propertyPrefix = "persist.sys.identifierid.";
            boolean hasMatch = false;

            if (RomUtils.isVivo()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // The identifier source is taken as present only on Android P or later when
                    // the system property reads "1"; a missing property reads as "0".
                    hasMatch = RomUtils.getSystemProperty(propertyPrefix + DecodeUtils.decode(encodedPropertySuffix), "0").equals("1");
                }
            } else if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
                final String pkg = "com.heytap." + DecodeUtils.decode(encodedHeytapSuffix);
                hasMatch = hasPackage(packageManager, pkg);
                if (hasMatch) {
                    serviceIntent.setAction("action.com.heytap." + DecodeUtils.decode(encodedHeytapSuffix) + ".OPEN_ID_SERVICE");
                    serviceIntent.setComponent(new ComponentName(pkg, "com.heytap." + DecodeUtils.decode(encodedHeytapSuffix) + ".IdentifyService"));
                }
            } else if (RomUtils.isXiaomi() || RomUtils.isRedmi() || RomUtils.isBlackShark()) {
                try {
                    // Presence is checked by loading the class; the same class is later used
                    // reflectively by fetchOaidFromProvider.
                    Class.forName("com.android.id.impl.IdProviderImpl");
                    hasMatch = true;
                } catch (Exception e) {
                    // ignored
                }
            } else if (RomUtils.isHuawei() || RomUtils.isHonor()) {
                String pkg;

                // A missing package reads as false (hasPackage), so the next one is tried.
                if (hasPackage(packageManager, "com.huawei.hwid")) {
                    pkg = "com.huawei.hwid";
                    hasMatch = true;
                } else if (hasPackage(packageManager, "com.huawei.hwid.tv")) {
                    pkg = "com.huawei.hwid.tv";
                    hasMatch = true;
                } else {
                    pkg = "com.huawei.hms";
                    hasMatch = hasPackage(packageManager, pkg);
                }

                if (hasMatch) {
                    serviceIntent.setAction("com.uodis.opendevice.OPENIDS_SERVICE");
                    serviceIntent.setPackage(pkg);
                }
            } else if (RomUtils.isSamsung()) {
                final String pkg = "com.samsung.android.deviceidservice";
                hasMatch = hasPackage(packageManager, pkg);
                if (hasMatch) {
                    serviceIntent.setClassName(pkg, "com.samsung.android.deviceidservice.DeviceIdService");
                }
            } else if (RomUtils.isAsus()) {
                final String pkg = "com.asus.msa.SupplementaryDID";
                hasMatch = hasPackage(packageManager, pkg);
                if (hasMatch) {
                    serviceIntent.setAction("com.asus.msa.action.ACCESS_DID");
                    serviceIntent.setComponent(new ComponentName(pkg, "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                }
            } else if (RomUtils.isFreeme()) {
                hasMatch = hasPackage(packageManager, "com.android.creator");
            } else if (RomUtils.isLenovo() || RomUtils.isMotorola()) {
                final String pkg = "com.zui.deviceidservice";
                hasMatch = hasPackage(packageManager, pkg);
                if (hasMatch) {
                    serviceIntent.setClassName(pkg, "com.zui.deviceidservice.DeviceidService");
                }
            } else if (RomUtils.isMeizu()) {
                // A non-null provider entry for this authority counts as a source.
                hasMatch = packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
            } else if (RomUtils.isNubia()) {
                // Only the Android version is checked here; the provider itself is queried later.
                hasMatch = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            } else if (RomUtils.isCoolpad(this.appContext)) {
                final String pkg = "com.coolpad.deviceidsupport";
                hasMatch = hasPackage(packageManager, pkg);
                if (hasMatch) {
                    serviceIntent.setComponent(new ComponentName(pkg, "com.coolpad.deviceidsupport.DeviceIdService"));
                }
            } else if (RomUtils.isCoosea()) {
                KeyguardManager manager = (KeyguardManager) this.appContext.getSystemService(Context.KEYGUARD_SERVICE);
                if (manager != null) {
                    try {
                        // The method is looked up by reflection; any reflection failure leaves
                        // hasMatch false, and so does a non-Boolean return.
                        Method isSupported = manager.getClass().getDeclaredMethod("isSupported");
                        Object ret = isSupported.invoke(manager);
                        hasMatch = Boolean.TRUE.equals(ret);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // Fallback for unmatched ROMs: if the package is present, its keep-alive service
                // is started first, using startForegroundService on Android O and later, and the
                // bind Intent for the ID service is then prepared with this app's package name.
                final String pkg = "com.mdid.msa";
                hasMatch = hasPackage(packageManager, pkg);
                if (hasMatch) {
                    Intent intent = new Intent("com.bun.msa.action.start.service");
                    intent.setClassName(pkg, "com.mdid.msa.service.MsaKlService");
                    intent.putExtra("com.bun.msa.param.pkgname", this.appContext.getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        this.appContext.startService(intent);
                    } else {
                        this.appContext.startForegroundService(intent);
                    }

                    serviceIntent.setAction("com.bun.msa.action.bindto.service");
                    serviceIntent.setClassName(pkg, "com.mdid.msa.service.MsaIdService");
                    serviceIntent.putExtra("com.bun.msa.param.pkgname", this.appContext.getPackageName());
                }
            }

            if (!hasMatch) {
                this.deliverResult(callback, "");
                return;
            }

            // These sources need no binding; fetchOaidFromProvider delivers the result itself, so
            // this method returns at once.
            if (RomUtils.isXiaomi()
                    || RomUtils.isRedmi()
                    || RomUtils.isBlackShark()
                    || RomUtils.isVivo()
                    || RomUtils.isMeizu()
                    || RomUtils.isNubia()
                    || RomUtils.isCoosea()) {
                this.fetchOaidFromProvider(callback);
                return;
            }

            oaid = "";

            try {
                // On isHuawei with Android N or later, a non-empty global setting answers directly
                // and skips binding; the finally block below still runs the unbind.
                if (RomUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        String ppsOaid = Settings.Global.getString(this.appContext.getContentResolver(), "pps_oaid");

                        if (!TextUtils.isEmpty(ppsOaid)) {
                            this.deliverResult(callback, ppsOaid);
                            return;
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }

                // BIND_AUTO_CREATE starts the target service if needed; false means the bind
                // failed and oaid stays empty.
                boolean bound = this.appContext.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
                if (bound) {
                    // Waits at most 3 seconds for the connection. On timeout the empty string is
                    // delivered.
                    IBinder binder = this.binderQueue.poll(3L, TimeUnit.SECONDS);
                    if (binder == null) {
                        LogUtils.warn("oaid service connection timed out");
                    } else {
                        final String packageName = this.appContext.getPackageName();
                        // "OUID" is the idType sent alongside the package name and signature hash;
                        // IdServiceStub only writes these strings for the Oppo/OnePlus check.
                        OaidInterface service = IdServiceStub.asInterface(this.appContext, binder, packageName, this.getAppSignatureHash(), "OUID");
                        // Order matters: a service reporting no support, or reporting limited
                        // tracking, leaves oaid as the empty string without asking for the
                        // identifier.
                        if (service != null && service.isSupported()) {
                            if (!service.isLimitTrackingEnabled()) {
                                oaid = service.getOaid();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtils.error(e);
            } finally {
                // Runs on every path after the try, even when the bind returned false; unbinding a
                // connection that was never bound throws, which is logged so delivery still follows.
                try {
                    this.appContext.unbindService(this.serviceConnection);
                } catch (Throwable e) {
                    LogUtils.error(e);
                }
            }

            // getOaid returns null on failure, which is turned into an empty string here.
            this.deliverResult(callback, oaid == null ? "" : oaid);
        } catch (Throwable e) {
            // A service start refused before the bind (a background start, a SecurityException)
            // still ends in the callback, with an empty string.
            LogUtils.error(e);
            this.deliverResult(callback, "");
        }
    }

    /**
     * getPackageInfo throws rather than returning null when a package is missing; that reads as false.
     */
    private static boolean hasPackage(PackageManager packageManager, String pkg) {
        try {
            return packageManager.getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A null callback is allowed; the result is then dropped.
     */
    private void deliverResult(OaidCallback callback, String oaid) {
        if (callback != null) {
            callback.onOaid(oaid);
        }
    }

    /**
     * Reads the identifier from the source chosen by the RomUtils checks, delivers it to the
     * callback and also returns it. Errors are logged, and a null or empty result becomes "".
     */
    public String fetchOaidFromProvider(OaidCallback callback) {
        String oaid = null;

        try {
            if (RomUtils.isXiaomi()
                    || RomUtils.isRedmi()
                    || RomUtils.isBlackShark()) {
                Class<?> clz = Class.forName("com.android.id.impl.IdProviderImpl");
                Method idMethod = clz.getMethod(DecodeUtils.decode(encodedMethodName), Context.class);
                // A new instance is created for each call, and the decoded method is invoked with
                // the app context.
                oaid = (String) idMethod.invoke(clz.newInstance(), this.appContext);
            } else if (RomUtils.isVivo()) {
                Uri contentUri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/" + DecodeUtils.decode(encodedVivoPath));
                Cursor cursor = this.appContext.getContentResolver().query(contentUri, null, null, null, null);
                // Only the first row's "value" column is read, and the cursor is closed only when
                // it is open.
                if (cursor != null && !cursor.isClosed()) {
                    if (cursor.moveToNext()) {
                        oaid = cursor.getString(cursor.getColumnIndex("value"));
                    }

                    cursor.close();
                }
            } else if (RomUtils.isCoosea()) {
                KeyguardManager manager = (KeyguardManager) this.appContext.getSystemService(Context.KEYGUARD_SERVICE);
                // Unlike the check in fetchOaid, a null KeyguardManager here throws, and the outer
                // catch turns that into an empty result.
                Method obtain = manager.getClass().getDeclaredMethod("obtain" + DecodeUtils.decode(encodedObtainSuffix));
                Object ret = obtain.invoke(manager);
                if (ret != null) {
                    oaid = ret.toString();
                }
            } else if (RomUtils.isMeizu()) {
                Uri contentUri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                Cursor cursor = this.appContext.getContentResolver().query(contentUri, null, null, new String[]{DecodeUtils.decode(encodedMeizuArg)}, null);
                if (cursor != null && !cursor.isClosed()) {
                    int columnIndex = cursor.getColumnIndex("value");
                    // -1 means the column is absent; index 0 is a valid first column. An empty
                    // cursor has no row to read, and is still closed.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        oaid = cursor.getString(columnIndex);
                    }

                    cursor.close();
                }
            } else if (RomUtils.isNubia()) {
                Bundle bundle = null;
                Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                // Above JELLY_BEAN_MR1 a provider client is used and freed in finally, with close
                // on N and later and release before; older versions from HONEYCOMB call the
                // resolver directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ContentProviderClient client = this.appContext.getContentResolver().acquireContentProviderClient(uri);
                    if (client != null) {
                        try {
                            bundle = client.call(DecodeUtils.decode(encodedMethodName), null, null);
                        } finally {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                client.close();
                            } else {
                                client.release();
                            }
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    bundle = this.appContext.getContentResolver().call(uri, DecodeUtils.decode(encodedMethodName), null, null);
                }
                if (bundle != null) {
                    // A missing "code" reads as -1; only code 0 counts as success and lets "id" be
                    // read.
                    int code = bundle.getInt("code", -1);
                    if (code == 0) {
                        oaid = bundle.getString("id");
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.error(e);
        }

        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }

        this.deliverResult(callback, oaid);
        return oaid;
    }

    /**
     * Returns the SHA-1 of the first signing certificate as 40 lowercase hex characters, or null
     * when the package info, the signers or the digest cannot be obtained. Android P and later
     * read the signing info; earlier versions read the signatures field.
     */
    private String getAppSignatureHash() {
        String hash = null;
        try {
            Signature[] apkContentsSigners = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                apkContentsSigners = this.appContext
                        .getPackageManager()
                        .getPackageInfo(this.appContext.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo
                        .getApkContentsSigners();
            } else {
                apkContentsSigners = this.appContext
                        .getPackageManager()
                        .getPackageInfo(this.appContext.getPackageName(), PackageManager.GET_SIGNATURES)
                        .signatures;
            }

            if (apkContentsSigners != null && apkContentsSigners.length > 0) {
                byte[] encoded = apkContentsSigners[0].toByteArray();
                try {
                    byte[] sha1Encoded = MessageDigest.getInstance("SHA1").digest(encoded);

                    final StringBuilder sb = new StringBuilder();
                    for (byte b : sha1Encoded) {
                        // OR-ing with 0x100 forces three hex digits, and substring keeps the last
                        // two, so single digits keep their leading zero: byte 10 gives 0x10a,
                        // "10a", then "0a"; byte -1 gives 0x1ff, "1ff", then "ff".
                        sb.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                    }

                    hash = sb.toString();
                } catch (Throwable e) {
                    LogUtils.error(e);
                }
            }
        } catch (Throwable e) {
            LogUtils.error(e);
        }

        return hash;
    }
}
