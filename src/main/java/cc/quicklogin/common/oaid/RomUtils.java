/*
 * Tells which vendor a device comes from by comparing a fixed lowercase name with
 * Build.MANUFACTURER or Build.BRAND; a match on either field is enough. isCoolpad also checks for
 * an installed package, and getSystemProperty reads a system property through reflection.
 */
package cc.quicklogin.common.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * ROM 判断工具，依据 Build.MANUFACTURER 与 Build.BRAND
 */
public class RomUtils {

    private static boolean is(String name) {
        // Both sides are lowercased with Locale.ROOT, so device locale rules such as the Turkish
        // dotted i cannot change the match. String.valueOf turns a null build field into the text
        // null, which none of the names here equals.
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.equals(String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT))
                || lower.equals(String.valueOf(Build.BRAND).toLowerCase(Locale.ROOT));
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isOnePlus() {
        return is("oneplus");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isRedmi() {
        return is("redmi");
    }

    public static boolean isBlackShark() {
        return is("blackshark");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isAsus() {
        return is("asus");
    }

    public static boolean isFreeme() {
        // Either of the two names counts as a match.
        return is("freemeos") || is("freeme");
    }

    public static boolean isLenovo() {
        return is("lenovo");
    }

    public static boolean isMotorola() {
        return is("motorola");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isNubia() {
        return is("nubia");
    }

    /**
     * 酷派：品牌相符，或装有酷派的标识服务
     */
    public static boolean isCoolpad(Context context) {
        if (is("coolpad")) {
            return true;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
            // returns false.
            return context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isCoosea() {
        return is("coosea");
    }

    /**
     * 读取系统属性，失败时返回默认值
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // android.os.SystemProperties is not public SDK API, so it is reached by reflection; a
            // missing class or method, or a failing invoke, falls to the catch and returns
            // defaultValue.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
