package com.tencent.mtt.engine.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most the given number of entries; reading or writing an entry makes it the most
 * recent, and the least recent one is dropped when the cache is full.
 */
public class MemoryCache {
    private final int capacity;
    private final LinkedHashMap entries;

    public MemoryCache(int capacity) {
        this.capacity = capacity;
        this.entries = new LinkedHashMap(capacity + 1, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > MemoryCache.this.capacity;
            }
        };
    }

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    public synchronized void put(String key, Object value) {
        entries.put(key, value);
    }
}
