/*
 * Loads the word asset once into static tables and answers prefix searches over them. suggestWords
 * walks romanKeys and completePrefix walks banglaWords in file order, so earlier, commoner words
 * come first. Until load finishes the lists are empty and searches return nothing; editDistance
 * stands alone.
 */
package app.asset;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Bangla word list (a/w1.bin): each line is a roman spelling and its Bangla spellings,
 * tab-separated, the commonest words first.
 */
public abstract class ResourceLoader {
    /**
     * Roman keys map to their spellings, the first being the main one; a key repeated in the file
     * keeps its first line.
     */
    public static final ConcurrentHashMap<String, String[]> wordVariants = new ConcurrentHashMap<>();
    /** The roman keys in file order. */
    public static volatile List<String> romanKeys = new ArrayList<>();
    /** Every Bangla spelling in file order. */
    public static volatile List<String> banglaWords = new ArrayList<>();

    public static synchronized void load(Context context) {
        // A finished load is not repeated; a failed one leaves romanKeys empty, so a later call
        // reads the file again.
        if (!romanKeys.isEmpty()) return;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> words = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AssetCrypto.openGzipAsset(context, "a/w1.bin"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.trim().split("\t");
                if (parts.length < 2) continue;
                String[] spellings = new String[parts.length - 1];
                System.arraycopy(parts, 1, spellings, 0, spellings.length);
                if (wordVariants.putIfAbsent(parts[0], spellings) == null) keys.add(parts[0]);
                // A spelling shared by several lines is listed once, at its first place.
                for (String word : spellings) if (!words.contains(word)) words.add(word);
            }
        } catch (Exception e) {
            return;
        }
        // The lists are published only after the whole file is read, banglaWords before romanKeys,
        // the field the guard above tests.
        banglaWords = words;
        romanKeys = keys;
    }

    /** The main spelling of each word whose roman key starts with the input, at most count. */
    public static List<String> suggestWords(String roman, int count) {
        ArrayList<String> out = new ArrayList<>();
        String prefix = roman.toLowerCase().trim();
        if (prefix.isEmpty()) return out;
        for (String key : romanKeys) {
            // The limit is checked before each key, so count 0 gives an empty list; with "am" and
            // count 3, the first three keys starting with "am" whose main spellings differ are
            // returned.
            if (out.size() >= count) break;
            String word = wordVariants.get(key)[0];
            if (key.startsWith(prefix) && !out.contains(word)) out.add(word);
        }
        return out;
    }

    /** Bangla words that start with the given text and are longer, at most count. */
    public static List<String> completePrefix(String bangla, int count) {
        ArrayList<String> out = new ArrayList<>();
        if (bangla.isEmpty()) return out;
        for (String word : banglaWords) {
            if (out.size() >= count) break;
            if (word.startsWith(bangla) && !word.equals(bangla)) out.add(word);
        }
        return out;
    }

    /** The Levenshtein distance: insertions, deletions and substitutions. */
    public static int editDistance(String a, String b) {
        // Two rows of the edit table are kept and swapped after each character of a; an empty a
        // gives b's length, and "kitab" against "kitap" gives 1.
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) previous[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int substitution = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }
}
