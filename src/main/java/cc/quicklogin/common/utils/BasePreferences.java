/*
 * Wraps one private SharedPreferences file, chosen by name, with typed getters and setters. Each
 * put opens a new editor and applies it, so later reads see the value at once while the disk write
 * happens in the background.
 */
package cc.quicklogin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 基类
 * 子类按自己的文件名存取键值
 */
public class BasePreferences {

    private final SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        // Uses the application context, so singletons can hold the wrapper without keeping an
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * 未存储时返回 0
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, Long value) {
        // value is unboxed, so passing null throws NullPointerException; putBoolean behaves the
        // same way.
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
