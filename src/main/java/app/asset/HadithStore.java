/*
 * Serves numbered rows of one gzip text asset by key. loadIndex scans the whole file once for the
 * first key of each chapter; lookup finds the chapter a key falls in, and loadEntries scans the
 * file again for that chapter's rows alone, caching the parsed map by chapter index. loadEntries
 * expects loadIndex to have succeeded.
 */
package app.asset;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keyed rows of a gzip asset. A line "#" starts a chapter; every other line is a row
 * "key<TAB>field<TAB>field...", keys rising through the file. Chapters are read on demand and the
 * six used last are kept.
 */
public final class HadithStore {
    public final Context context;
    public final String assetPath;
    /** The first key of each chapter, once loadIndex has read them. */
    public int[] startIds;
    public final LruMap chapters = new LruMap(8, 0.75f, true);

    public HadithStore(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    /** Reads the chapter starts; false when the asset cannot be read. */
    public synchronized boolean loadIndex() {
        // The index is read once; later calls return at once.
        if (startIds != null) return true;
        ArrayList<Integer> starts = new ArrayList<>();
        try (BufferedReader in = open()) {
            boolean chapterStart = true;
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("#")) {
                    chapterStart = true;
                } else if (!line.isEmpty()) {
                    // Only the first non-empty row after a "#" line, or at the top of the file,
                    // gives a start: for "#", then "101\tx" and "102\ty", 101 is recorded.
                    if (chapterStart) starts.add(Integer.parseInt(line.substring(0, line.indexOf('\t'))));
                    chapterStart = false;
                }
            }
        } catch (Exception e) {
            // On failure startIds stays null, so the next call reads the file again.
            return false;
        }
        int[] ids = new int[starts.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = starts.get(i);
        startIds = ids;
        return true;
    }

    /** The rows of one chapter by key, in key order (after loadIndex). */
    public synchronized Map loadEntries(int chapter) {
        Map cached = (Map) chapters.get(chapter);
        if (cached != null) return cached;
        int from = startIds[chapter];
        // The last chapter has no upper bound.
        int to = chapter + 1 < startIds.length ? startIds[chapter + 1] : Integer.MAX_VALUE;
        TreeMap<Integer, String[]> rows = new TreeMap<>();
        try (BufferedReader in = open()) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("#") || line.isEmpty()) continue;
                // The -1 limit keeps trailing empty fields, so every row keeps its full field
                // count.
                String[] parts = line.split("\t", -1);
                int key = Integer.parseInt(parts[0]);
                // Keys rise through the file, so the first key at or past the next chapter's start
                // ends the scan.
                if (key >= to) break;
                if (key >= from) rows.put(key, Arrays.copyOfRange(parts, 1, parts.length));
            }
        } catch (Exception e) {
            // A read or parse failure returns the rows read so far without caching them, so a
            // later call reads the file again.
            return rows;
        }
        chapters.put(chapter, rows);
        return rows;
    }

    /** The row of a key, or null. */
    public String[] lookup(int key) {
        if (!loadIndex()) return null;
        int chapter = -1;
        // The chapter is the last one starting at or below the key: with starts 1, 50 and 120, key
        // 75 gives chapter 1, and key 0 gives none, so null.
        for (int i = 0; i < startIds.length && startIds[i] <= key; i++) chapter = i;
        return chapter < 0 ? null : (String[]) loadEntries(chapter).get(key);
    }

    private BufferedReader open() throws java.io.IOException {
        return new BufferedReader(new InputStreamReader(AssetCrypto.openGzipAsset(context, assetPath), StandardCharsets.UTF_8));
    }
}
