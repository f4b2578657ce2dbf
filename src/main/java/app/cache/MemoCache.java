/*
 * Memoizes compute(key) in a map guarded by its own lock. Mode 1 gives a HashMap and any other
 * mode a LinkedHashMap, which keeps insertion order.
 */
package app.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class MemoCache {
    public final HashMap map;

    public MemoCache(int mode) {
        switch (mode) {
            case 1:
                map = new HashMap<>();
                return;
            default:
                map = new LinkedHashMap<>();
                return;
        }
    }

    public Object getOrCompute(Object key) {
        synchronized (map) {
            // containsKey rather than a null check, so a computed null is cached too. compute runs
            // while the lock is held, so concurrent callers wait.
            if (map.containsKey(key)) {
                return map.get(key);
            } else {
                Object value = compute(key);
                map.put(key, value);
                return value;
            }
        }
    }

    public abstract Object compute(Object obj);
}
