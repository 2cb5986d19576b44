/*
 * Reads and writes one string in the app's private shared preferences through a single static
 * instance; getSdkType returns null until saveSdkType has stored a value, and saveSdkType uses
 * apply, so the disk write happens asynchronously.
 */
package cn.jiguang.verifysdk.core;

import android.content.Context;

/**
 * Persists the last reported SDK type key ("custom_dynamic").
 */
public class SdkTypeStore {
    private static final String PREFS = "jverify_sdk_type";
    private static final String KEY = "sdk_type";
    private static final SdkTypeStore instance = new SdkTypeStore();

    public static SdkTypeStore getInstance() {
        return instance;
    }

    public String getSdkType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public void saveSdkType(Context context, String sdkType) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, sdkType).apply();
    }
}
