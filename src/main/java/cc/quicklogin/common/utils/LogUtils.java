/*
 * Writes to logcat under one tag. debug, info and log depend on a volatile flag set through
 * setDebug, while warn and error always write; error logs the throwable's text and its stack
 * trace.
 */
package cc.quicklogin.common.utils;

import android.util.Log;

/**
 * 日志工具，debug 与 info 只在调试模式下输出
 */
public class LogUtils {

    private static final String TAG = "QuickLogin";
    private static volatile boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
