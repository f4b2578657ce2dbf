/*
 * Holds the shared English suggestion vocabulary that ImeTask step 0 fills: words keeps entries in
 * load order, wordSet guards against duplicates, and ready gates suggest until loading has
 * finished.
 */
package app.asset;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class WordList {
    public final static ArrayList words = new ArrayList();

    public final static HashSet wordSet = new HashSet();

    public static volatile boolean ready = false;

    public static String capitalize(String word) {
        if (word.isEmpty()) return word;
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    // Prefix matches first, then substring matches for inputs of 3+ letters
    public static ArrayList suggest(String prefix, int count) {
        ArrayList out = new ArrayList();
        if (!ready || prefix.trim().isEmpty()) return out;
        String needle = prefix.trim().toLowerCase();
        // Case comes from the untrimmed prefix, so a leading space turns capitalization off.
        boolean capitalized = Character.isUpperCase(prefix.charAt(0));
        for (Object obj : WordList.words) {
            String item = (String) obj;
            if (item.startsWith(needle)) {
                String result = capitalized ? WordList.capitalize(item) : item;
                if (!out.contains(result)) out.add(result);
                if (out.size() >= count) break;
            }
        }
        // For "lla" with count 5, words starting with "lla" come first, then words containing it
        // such as "inshallah", until five are collected.
        if (out.size() < count && needle.length() >= 3) {
            for (Object obj : WordList.words) {
                String item = (String) obj;
                if (item.contains(needle)) {
                    String result = capitalized ? WordList.capitalize(item) : item;
                    if (!out.contains(result)) out.add(result);
                    if (out.size() >= count) break;
                }
            }
        }
        return out;
    }
}
