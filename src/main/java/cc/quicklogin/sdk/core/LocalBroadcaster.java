/*
 * In-process broadcast hub. Receivers register IntentFilters, and sendBroadcast matches an Intent
 * against them under a lock, then posts delivery to the main thread. All registration state lives
 * in one map guarded by synchronizing on it. Delivery re-checks that map, so a receiver
 * unregistered between send and dispatch is skipped. A single process-wide instance holds the
 * application context used for matching and passed to onReceive.
 */
package cc.quicklogin.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内广播，按 IntentFilter 匹配已注册的接收者（与 LocalBroadcastManager 相同的用法）
 * 广播在主线程上异步分发
 */
public class LocalBroadcaster {

    private static final String TAG = "LocalBroadcaster";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile LocalBroadcaster instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A LinkedHashMap, so matching and delivery follow the order in which receivers were first
     * registered.
     */
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<>();

    private LocalBroadcaster(Context context) {
        // The application context is kept, so the singleton does not hold the Activity of
        // whichever caller created it.
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcaster.class) {
                if (instance == null) {
                    instance = new LocalBroadcaster(context);
                }
            }
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            List<IntentFilter> filters = receivers.get(receiver);
            // A receiver may register several filters, which accumulate in one list. Registering
            // the same filter twice adds it twice.
            if (filters == null) {
                filters = new ArrayList<>();
                receivers.put(receiver, filters);
            }
            filters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            // Drops all of the receiver's filters at once. An unknown receiver is a no-op.
            receivers.remove(receiver);
        }
    }

    /**
     * 发送广播，有匹配的接收者时返回 true
     */
    public boolean sendBroadcast(final Intent intent) {
        // Snapshot of the matching receivers; a receiver registered after this point does not get
        // this broadcast.
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (receivers) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : receivers.entrySet()) {
                for (IntentFilter filter : entry.getValue()) {
                    // IntentFilter.match returns a negative code on mismatch. The break stops at
                    // the first matching filter, so a receiver matching two filters is delivered
                    // to once.
                    if (filter.match(context.getContentResolver(), intent, false, TAG) >= 0) {
                        targets.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        // Posted even when called on the main thread, so true is returned before any onReceive has
        // run.
        mainHandler.post(new Runnable() {
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    // 分发前已注销的接收者不再收到
                    boolean registered;
                    synchronized (receivers) {
                        registered = receivers.containsKey(receiver);
                    }
                    if (registered) {
                        // Invoked outside the lock, so other threads can register or send while a
                        // receiver runs.
                        receiver.onReceive(context, intent);
                    }
                }
            }
        });
        return true;
    }
}
