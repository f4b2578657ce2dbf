/*
 * A predicate that is true only for unpinned entries, so a removeIf with it keeps just the pinned
 * ones.
 */
package app.asset;

import java.util.function.Predicate;

/** What "clear" removes from the clipboard history: the unpinned entries. */
public final class ClipboardClearFilter implements Predicate<ClipEntry> {
    @Override
    public boolean test(ClipEntry entry) {
        return !entry.pinned;
    }
}
