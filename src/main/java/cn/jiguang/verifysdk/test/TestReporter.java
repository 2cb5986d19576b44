/*
 * Passes code, msg, a space and the comma-joined args to VerifyLog; with no args the message ends
 * in that space.
 */
package cn.jiguang.verifysdk.test;

import android.text.TextUtils;

import cn.jiguang.verifysdk.auth.VerifyLog;

/**
 * 记录调试用的流程节点（缓存命中、预取号调用、清缓存等）
 */
public class TestReporter {
    public static void report(int code, String msg, String... args) {
        VerifyLog.log(code, msg + " " + TextUtils.join(",", args));
    }
}
