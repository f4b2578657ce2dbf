package app.cache;

public final class SharedCache extends MemoCache {
    public SharedCache(int mode) {
        super(mode);
    }

    /**
     * Mode 0 makes this a LinkedHashMap, which SnapshotCache casts and copies.
     */
    public static final SharedCache SHARED = new SharedCache(0);

    // Entries are only ever copied out of this cache, never computed.
    @Override
    public Object compute(Object obj) {
        throw new UnsupportedOperationException();
    }
}
