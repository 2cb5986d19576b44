/*
 * Process-wide helper that reads SIM state and the HTTP proxy property, offers several device
 * identifier sources from stable to random, and converts between dp and px. Each call queries the
 * system afresh; only the application context is kept.
 */
package cc.quicklogin.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息工具
 * SIM 状态、代理状态、设备标识来源与尺寸换算
 */
public class DeviceHelper {

    private static volatile DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceHelper.class) {
                if (instance == null) {
                    instance = new DeviceHelper(context);
                }
            }
        }
        return instance;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * SIM 卡是否就绪
     */
    public boolean isSimReady() {
        TelephonyManager manager = telephony();
        // Only SIM_STATE_READY counts, so a PIN-locked card is present for hasSimCard yet not
        // ready here.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 是否插有 SIM 卡
     */
    public boolean hasSimCard() {
        TelephonyManager manager = telephony();
        if (manager == null) {
            return false;
        }
        int state = manager.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * 代理状态：true 为直连，false 为设置了 HTTP 代理，无法读取时为 null
     */
    public Boolean getProxyState() {
        try {
            // Looks only at the http.proxyHost system property, so a proxy that leaves that
            // property unset reads as a direct connection.
            return TextUtils.isEmpty(System.getProperty("http.proxyHost"));
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * IMEI，无权限或读取失败时为 null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            TelephonyManager manager = telephony();
            return manager == null ? null : manager.getImei();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public String getAlternateId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备序列号，未知时为 null
     */
    @SuppressWarnings("deprecation")
    public String getBackupId() {
        // Build.SERIAL reports the text unknown when the serial is unavailable, and that case maps
        // to null.
        return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
    }

    /**
     * 随机标识，作为最后的来源
     */
    public String getFallbackId() {
        // Gives a new UUID on every call, so a caller must store it to keep one id.
        return UUID.randomUUID().toString();
    }

    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px; the cast truncates toward zero, so -10 dp gives
        // -27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int px2dip(Context context, float pxValue) {
        // Uses the same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which casts
        // to 10 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 应用名称
     */
    public String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
