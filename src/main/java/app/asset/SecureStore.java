/*
 * Formats Quran verses from a lazily made HadithStore over a/q1.bin, whose key is surah * 1000 +
 * ayah, so 2:255 is key 2255.
 */
package app.asset;

import android.content.Context;

/** The Bangla meaning of the Quran's verses, from the shipped asset a/q1.bin (key surah * 1000 + ayah). */
public abstract class SecureStore {
    public static HadithStore quran;

    /** The verses from..to with their citation, or null when any of them is missing. */
    public static String formatVerses(Context context, int surah, int from, int to, String surahName) {
        synchronized (SecureStore.class) {
            // The store is made once, under the class lock, from the application context.
            if (quran == null) quran = new HadithStore(context.getApplicationContext(), "a/q1.bin");
        }
        if (to < from) return null;
        StringBuilder out = new StringBuilder();
        for (int ayah = from; ayah <= to; ayah++) {
            String[] row = quran.lookup(surah * 1000 + ayah);
            if (row == null) return null;
            if (out.length() > 0) out.append(' ');
            out.append(row[0]);
            // Verse numbers follow each verse only for a range; the citation line gives the surah
            // name and the verses in Bengali digits.
            if (to > from) out.append(" (").append(ReferenceUtils.toBengaliDigits(String.valueOf(ayah))).append(')');
        }
        String verses = ReferenceUtils.toBengaliDigits(from + (to > from ? "-" + to : ""));
        return out + "\n(সূরা " + surahName + ", আয়াত " + verses + ")";
    }
}
