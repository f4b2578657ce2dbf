/*
 * Compares DictionaryEntry objects in a mode fixed at construction; mode 2 expects Map.Entry
 * values, and any other mode expects the entries themselves.
 */
package app.common;

import app.asset.DictionaryEntry;

import java.util.Comparator;
import java.util.Map;

/**
 * Mode 2 orders dictionary map entries so the ones to drop come first: fewest uses, then oldest.
 * Mode 3 orders dictionary entries best first: most uses, then newest.
 */
public final class SortComparator implements Comparator<Object> {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object left, Object right) {
        if (mode == 2) {
            DictionaryEntry a = (DictionaryEntry) ((Map.Entry) left).getValue();
            DictionaryEntry b = (DictionaryEntry) ((Map.Entry) right).getValue();
            // Ascending: counts 1 and 3 put the 1 first, and equal counts put the older timestamp
            // first.
            return a.count != b.count ? Integer.compare(a.count, b.count) : Long.compare(a.timestamp, b.timestamp);
        }
        DictionaryEntry a = (DictionaryEntry) left;
        DictionaryEntry b = (DictionaryEntry) right;
        // The swapped arguments give descending order: count 5 before count 3, then the newer
        // timestamp first.
        return a.count != b.count ? Integer.compare(b.count, a.count) : Long.compare(b.timestamp, a.timestamp);
    }
}
