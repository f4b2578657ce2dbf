package app.cache;

import java.util.LinkedHashMap;

public final class SnapshotCache extends MemoCache {
    public SnapshotCache() {
        super(0);
        // This cast holds only while SHARED is built with a mode other than 1.
        LinkedHashMap linkedHashMap = (LinkedHashMap) SharedCache.SHARED.map;
        // This takes a copy at construction, so later additions to the shared cache are not seen
        // here.
        map.putAll(linkedHashMap);
    }

    // Entries are only ever copied in from the shared cache, never computed.
    @Override
    public Object compute(Object obj) {
        throw new UnsupportedOperationException();
    }
}
