/*
 * Listens to the system clipboard and keeps copied texts, saved through StringTableHolder under
 * "clipboard" as a JSON array of [text, pinned] pairs. The constructor registers the listener and
 * loads the list; each clip change reloads, edits and saves it. Methods touching entries
 * synchronize on this object, which InqilabIME also holds while drawing the list.
 */
package app.asset;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.syveza.inqilab.InqilabIME;

/**
 * Copied texts, newest first, from the system clipboard. Stored encrypted; a change refreshes a
 * showing clipboard panel.
 */
public final class ClipboardHistory implements ClipboardManager.OnPrimaryClipChangedListener {
    public static final int MAX_UNPINNED = 30;
    public final ArrayList<ClipEntry> entries = new ArrayList<>();
    public final InqilabIME ime;
    public final ClipboardManager clipboard;

    public ClipboardHistory(InqilabIME ime) {
        this.ime = ime;
        clipboard = (ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service no listener is added, but the stored list still loads.
        if (clipboard != null) clipboard.addPrimaryClipChangedListener(this);
        load();
    }

    /** Reads the stored history again (the settings screen may have deleted it). */
    public synchronized void load() {
        entries.clear();
        // A missing or unreadable store leaves the list empty; a malformed row ends the reading
        // and keeps the rows before it.
        String stored = StringTableHolder.readSecret(ime, "clipboard");
        if (stored == null) return;
        try {
            JSONArray rows = new JSONArray(stored);
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                entries.add(new ClipEntry(row.getString(0), row.getBoolean(1)));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return;
        CharSequence copied = clip.getItemAt(0).coerceToText(ime);
        if (copied == null || copied.toString().trim().isEmpty()) return;
        String text = copied.toString();
        synchronized (this) {
            // Reloading first picks up deletions made elsewhere, so they are not written back.
            load();
            boolean pinned = false;
            // Earlier copies of the same text are removed, and the new entry keeps a pin any of
            // them had.
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).text.equals(text)) pinned |= entries.remove(i).pinned;
            }
            entries.add(0, new ClipEntry(text, pinned));
            int unpinned = 0;
            // Only unpinned entries count: with 30 unpinned present, the new copy makes the 31st
            // counted from the newest, the oldest unpinned one, which is dropped; pinned entries
            // are never removed here.
            for (int i = 0; i < entries.size(); i++) {
                if (!entries.get(i).pinned && ++unpinned > MAX_UNPINNED) entries.remove(i--);
            }
            notifyChanged();
        }
    }

    /** Saves the history and refreshes a showing clipboard panel. */
    public synchronized void notifyChanged() {
        JSONArray rows = new JSONArray();
        for (ClipEntry entry : entries) {
            JSONArray row = new JSONArray();
            row.put(entry.text);
            row.put(entry.pinned);
            rows.put(row);
        }
        StringTableHolder.writeSecret(ime, "clipboard", rows.toString());
        // The refresh task runs on the calling thread while this object's lock is still held.
        new ImeTask(ime, 1).run();
    }
}
