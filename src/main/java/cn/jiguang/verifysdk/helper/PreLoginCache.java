/*
 * Holds values by key together with the elapsed-realtime moment each was put, and judges freshness
 * against the subclass's getTimeout(). Each method is synchronized on the cache, so puts, reads
 * and checks from different threads work on one consistent map.
 */
package cn.jiguang.verifysdk.helper;

import android.os.SystemClock;
import java.util.HashMap;
import java.util.Map;

/**
 * A ResultCache whose entries stay valid for getTimeout() milliseconds after they were put.
 */
public abstract class PreLoginCache<T> implements ResultCache<T> {
    private static final class Entry<T> {
        final T value;
        final long putAt;

        Entry(T value, long putAt) {
            this.value = value;
            this.putAt = putAt;
        }
    }

    private final Map<String, Entry<T>> entries = new HashMap<>();

    public abstract long getTimeout();

    @Override
    public synchronized T get(String key) {
        Entry<T> e = entries.get(key);
        // get does not look at age, so a caller that needs a fresh value pairs it with isValid.
        return e == null ? null : e.value;
    }

    /** A null value removes the key's entry. */
    @Override
    public synchronized void put(String key, T value) {
        if (value == null) {
            entries.remove(key);
        } else {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            // Putting a key again resets its age.
            entries.put(key, new Entry<>(value, SystemClock.elapsedRealtime()));
        }
    }

    @Override
    public synchronized boolean isValid(T value) {
        if (value == null) return false;
        for (Entry<T> e : entries.values()) {
            // Values are matched by identity, so an equal but different instance is not valid.
            // With a timeout of 60000, a value put at 1000 and checked at 50000 is 49000 ms old,
            // so it is valid.
            if (e.value == value) return SystemClock.elapsedRealtime() - e.putAt < getTimeout();
        }
        return false;
    }

    @Override
    public synchronized void clear() {
        entries.clear();
    }
}
