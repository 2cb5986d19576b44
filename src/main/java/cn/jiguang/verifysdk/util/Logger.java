/*
 * Static wrappers over android.util.Log, one pair per level from verbose to error where the second
 * overload also takes a Throwable; each adds the same prefix to the tag and passes the message
 * unchanged.
 */
package cn.jiguang.verifysdk.util;

import android.util.Log;

/**
 * SDK日志，统一加前缀后交给 android.util.Log。
 */
public class Logger {
    /**
     * Shared by every method, so all SDK lines can be filtered by tag; for example tag "Report"
     * becomes "JVerify-Report".
     */
    private static final String PREFIX = "JVerify-";

    public static void verbose(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        Log.v(PREFIX + tag, msg, t);
    }

    // trace 是最细的级别，和 verbose 一样输出
    public static void trace(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void trace(String tag, String msg, Throwable t) {
        Log.v(PREFIX + tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(PREFIX + tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(PREFIX + tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        // Log appends the Throwable's stack trace after the message.
        Log.w(PREFIX + tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
