/*
 * Resolves color and drawable resources against the given context's theme, so theme-dependent
 * values match what that context shows.
 */
package cc.quicklogin.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 资源工具
 */
public class ResHelper {

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return context.getResources().getDrawable(drawableRes, context.getTheme());
    }
}
