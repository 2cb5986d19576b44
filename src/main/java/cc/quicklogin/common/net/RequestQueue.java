/*
 * Hands requests to NetworkManager's serial or parallel executor and counts, per request path, how
 * many are executing, which isRunning reports. The counter rises only when the task starts, so a
 * request still waiting in the serial queue does not count as running.
 */
package cc.quicklogin.common.net;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列：add 的请求依次执行，addParallel 的请求可并行执行
 */
public class RequestQueue {
    private static volatile RequestQueue instance;
    /**
     * Application context from the first getInstance call; later calls reuse it, whatever context
     * they pass.
     */
    private final Context context;
    // 各路径正在执行的请求数
    private final Map<String, AtomicInteger> running = new ConcurrentHashMap<>();

    private RequestQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RequestQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestQueue.class) {
                if (instance == null) {
                    instance = new RequestQueue(context);
                }
            }
        }
        return instance;
    }

    public void add(BaseRequest request) {
        addParallel(request, false);
    }

    /**
     * @param parallel true 与其它请求并行执行，false 排队依次执行
     */
    public void addParallel(final BaseRequest request, boolean parallel) {
        NetworkManager.getInstance(context).execute(new Runnable() {
            @Override
            public void run() {
                // One counter per path, created on first use and never removed, so after
                // completion it stays in the map at zero.
                AtomicInteger count = running.computeIfAbsent(request.getPath(), k -> new AtomicInteger());
                count.incrementAndGet();
                try {
                    request.execute();
                } finally {
                    // Kept in finally, so a request that throws still lowers the count.
                    count.decrementAndGet();
                }
            }
        }, parallel);
    }

    /**
     * 该路径的请求是否正在执行
     */
    public boolean isRunning(String path) {
        AtomicInteger count = running.get(path);
        return count != null && count.get() > 0;
    }
}
