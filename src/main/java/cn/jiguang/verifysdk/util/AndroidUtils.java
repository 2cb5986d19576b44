package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.content.Intent;

public class AndroidUtils {
    /**
     * True when the app's manifest declares an Activity that an explicit intent for clazz resolves to.
     */
    public static boolean hasActivityResolves(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        return null != intent.resolveActivityInfo(context.getPackageManager(), 0);
    }
}
