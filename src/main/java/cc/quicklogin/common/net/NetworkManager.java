/*
 * Owns the two executors that RequestQueue submits to. A single thread runs non-parallel requests
 * one after another in submission order, and a cached pool starts parallel ones at once. release
 * is one-way for the process: the flag stays true and both executors stay shut down.
 */
package cc.quicklogin.common.net;

import android.content.Context;

import cc.quicklogin.common.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络线程管理：一个顺序执行的线程与一个并行线程池，release 后不再执行请求
 */
public class NetworkManager {
    private static volatile NetworkManager instance;
    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService parallelExecutor = Executors.newCachedThreadPool();
    private volatile boolean released = false;

    private NetworkManager() {
    }

    /**
     * The context argument is not used; one instance serves the whole process.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    void execute(Runnable task, boolean parallel) {
        // Checked first, so that after release a request is logged and dropped rather than handed
        // to a shut-down executor.
        if (released) {
            LogUtils.warn("网络已释放，请求未执行");
            return;
        }
        (parallel ? parallelExecutor : serialExecutor).execute(task);
    }

    /**
     * 释放：停止排队的请求，正在执行的请求不再回调
     */
    public void release() {
        // shutdownNow discards queued tasks and interrupts running ones, and BaseRequest.execute
        // checks that interrupt before calling back.
        released = true;
        serialExecutor.shutdownNow();
        parallelExecutor.shutdownNow();
    }
}
