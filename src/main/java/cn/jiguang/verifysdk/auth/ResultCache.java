package cn.jiguang.verifysdk.auth;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Results by key, each with the time it was put; subclasses decide how long an entry stays valid.
 */
public abstract class ResultCache<T> {
    private final Map<String, T> values = new HashMap<>();
    private final Map<T, Long> putTimes = new HashMap<>();

    public synchronized T get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, T value) {
        T old = values.put(key, value);
        if (null != old) putTimes.remove(old);
        putTimes.put(value, SystemClock.elapsedRealtime());
    }

    public abstract boolean isValid(T value);

    public synchronized void clear() {
        values.clear();
        putTimes.clear();
    }

    /**
     * Milliseconds since value was put, or -1 when it is not in the cache.
     */
    protected synchronized long age(T value) {
        Long time = putTimes.get(value);
        return null == time ? -1 : SystemClock.elapsedRealtime() - time;
    }
}
