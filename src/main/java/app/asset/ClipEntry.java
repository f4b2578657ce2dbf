/*
 * A clipboard history row: its text is fixed, and its pin flag is mutable and saved with it by
 * ClipboardHistory.
 */
package app.asset;

/** One copied text; a pinned one survives "clear". */
public final class ClipEntry {
    public final String text;
    public boolean pinned;

    public ClipEntry(String text, boolean pinned) {
        this.text = text;
        this.pinned = pinned;
    }
}
