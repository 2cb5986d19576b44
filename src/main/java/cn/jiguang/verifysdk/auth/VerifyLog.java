package cn.jiguang.verifysdk.auth;

import cn.jiguang.verifysdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证过程的步骤日志，先记在内存里，flush 时一起输出。
 */
public class VerifyLog {
    private static final List<String> entries = new ArrayList<>();

    public static synchronized void log(int step, String msg) {
        entries.add(step + ": " + msg);
    }

    /**
     * Writes the entries to the log; clear drops them afterwards.
     */
    public static synchronized void flush(boolean clear) {
        for (String entry : entries) {
            Logger.info("VerifyLog", entry);
        }
        if (clear) entries.clear();
    }
}
