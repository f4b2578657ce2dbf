/*
 * Builds a static list of phrase entries once, when the class initializes, and matches typed text
 * against their keys. The static block calls addPhrase for each key, which lowercases the key and
 * appends a new PhraseEntry to the shared phrases list. Several keys map to the same Bangla text,
 * so shortened or alternate spellings still reach a phrase. findPhrases scans that list in
 * insertion order and returns each entry where the key is a prefix of the trimmed, lowercased
 * input, or the input is a prefix of the key.
 */
package app.asset;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Islamic phrase dictionary. Each entry has a short key (what user types),
 * the Bangla Unicode text to insert, and an English transliteration.
 */
public abstract class PhraseDictionary {
    /**
     * Raw list of PhraseEntry objects shared by the whole process; the order of addition is the
     * order results come back in, and entries with the same text stay separate.
     */
    public static final ArrayList phrases = new ArrayList();

    static {
        // Common Islamic phrases — key → Bangla Unicode, English display
        addPhrase("inshaallah",     "ইনশাআল্লাহ",          "InshaAllah");
        addPhrase("inshallah",      "ইনশাআল্লাহ",          "InshaAllah");
        // Short keys also match longer input through the reverse-prefix test, e.g. input
        // "inshaallah" returns both this entry and the "inshaallah" entry, but not "inshallah".
        addPhrase("insha",          "ইনশাআল্লাহ",          "InshaAllah");
        addPhrase("mashaallah",     "মাশাআল্লাহ",          "MashaAllah");
        addPhrase("mashallah",      "মাশাআল্লাহ",          "MashaAllah");
        addPhrase("masha",          "মাশাআল্লাহ",          "MashaAllah");
        addPhrase("mash",           "মাশাআল্লাহ",          "MashaAllah");
        addPhrase("alhamdulillah",  "আলহামদুলিল্লাহ",      "Alhamdulillah");
        addPhrase("alhamdu",        "আলহামদুলিল্লাহ",      "Alhamdulillah");
        addPhrase("alham",          "আলহামদুলিল্লাহ",      "Alhamdulillah");
        addPhrase("subhanallah",    "সুবহানাল্লাহ",         "SubhanAllah");
        addPhrase("subhan",         "সুবহানাল্লাহ",         "SubhanAllah");
        addPhrase("subh",           "সুবহানাল্লাহ",         "SubhanAllah");
        addPhrase("astagfirullah",  "আস্তাগফিরুল্লাহ",      "Astagfirullah");
        addPhrase("astaghfirullah", "আস্তাগফিরুল্লাহ",      "Astaghfirullah");
        // Typing "astagfirullah" returns four entries: this one, "astag", the equal key and
        // "astagfirullaha", but not "astaghfirullah", whose sixth letter differs.
        addPhrase("astagfir",       "আস্তাগফিরুল্লাহ",      "Astagfirullah");
        addPhrase("astag",          "আস্তাগফিরুল্লাহ",      "Astagfirullah");
        addPhrase("naujubillah",    "নাউজুবিল্লাহ",        "Naujubillah");
        addPhrase("nauzubillah",    "নাউজুবিল্লাহ",        "Nauzubillah");
        addPhrase("naudhobillah",  "নাউজুবিল্লাহ",         "Na'udhubillah");
        addPhrase("nauju",          "নাউজুবিল্লাহ",        "Naujubillah");
        addPhrase("nauzu",          "নাউজুবিল্লাহ",         "Nauzubillah");
        addPhrase("jazakallah",     "জাযাকাল্লাহু খাইরান",  "Jazakallahu Khairan");
        addPhrase("jazakallahu",    "জাযাকাল্লাহু খাইরান",  "Jazakallahu Khairan");
        // Keys may hold inner spaces; findPhrases trims only the ends of the input, so this key
        // matches only when the typed text keeps the inner space, as in "jazakallah kh".
        addPhrase("jazakallah khairan", "জাযাকাল্লাহু খাইরান", "Jazakallahu Khairan");
        addPhrase("jazak",          "জাযাকাল্লাহু খাইরান",  "Jazakallah Khair");
        addPhrase("waiyyak",        "ওয়াইয়্যাক",         "Wa Iyyak");
        addPhrase("waiyaak",        "ওয়াইয়্যাক",          "Wa Iyyak");
        addPhrase("waiyyakum",      "ওয়াইয়্যাকুম",        "Wa Iyyakum");
        addPhrase("waiy",           "ওয়াইয়্যাক",          "Wa Iyyak");
        addPhrase("wa iyyak",       "ওয়াইয়্যাক",          "Wa Iyyak");
        addPhrase("afwan",          "আফওয়ান",              "Afwan");
        addPhrase("afw",            "আফওয়ান",              "Afwan");
        addPhrase("bismillah",      "বিসমিল্লাহ",          "Bismillah");
        // Input "bism" returns three entries here: "bismillah", this one and "bism", with two
        // different Bangla texts between them.
        addPhrase("bismillahir",    "বিসমিল্লাহির রহমানির রাহীম", "Bismillahir Rahmanir Raheem");
        addPhrase("bism",           "বিসমিল্লাহ",          "Bismillah");
        addPhrase("assalamu",       "আসসালামু আলাইকুম",    "Assalamu Alaikum");
        addPhrase("assalamualaykum", "আসসালামু আলাইকুম",   "Assalamu Alaikum");
        addPhrase("assal",          "আসসালামু আলাইকুম",     "Assalamu Alaikum");
        addPhrase("salam",          "আসসালামু আলাইকুম",     "Assalamu Alaikum");
        addPhrase("walaikum",       "ওয়ালাইকুম আসসালাম",   "Wa Alaikum Assalam");
        addPhrase("walaykum",       "ওয়ালাইকুম আসসালাম",   "Wa Alaikum Assalam");
        addPhrase("walai",          "ওয়ালাইকুম আসসালাম",   "Wa Alaikum Assalam");
        addPhrase("allahuakbar",    "আল্লাহু আকবার",        "Allahu Akbar");
        addPhrase("allahu",         "আল্লাহু আকবার",        "Allahu Akbar");
        addPhrase("lailaha",        "লা ইলাহা ইল্লাল্লাহ",   "La ilaha illallah");
        addPhrase("barakallah",     "বারাকাল্লাহু ফীক",     "Barakallahu Feek");
        addPhrase("barakallahu",    "বারাকাল্লাহু ফীক",     "Barakallahu Feek");
        addPhrase("barak",          "বারাকাল্লাহু ফীক",     "Barakallahu Feek");
        addPhrase("fiamanillah",    "ফি আমানিল্লাহ",       "Fi Amanillah");
        addPhrase("fiaman",         "ফি আমানিল্লাহ",       "Fi Amanillah");
        addPhrase("yarhamukallah",  "ইয়ারহামুকাল্লাহ",     "Yarhamukallah");
        addPhrase("yarham",         "ইয়ারহামুকাল্লাহ",     "Yarhamukallah");
        addPhrase("hasbunallah",    "হাসবুনাল্লাহু ওয়া নি'মাল ওয়াকিল", "Hasbunallahu wa ni'mal wakeel");
        addPhrase("hasbi",          "হাসবিয়াল্লাহ",        "Hasbiyallah");
        addPhrase("subhanallahi",   "সুবহানাল্লাহি ওয়া বিহামদিহি", "Subhanallahi wa bihamdihi");
        addPhrase("astagfirullaha", "আস্তাগফিরুল্লাহাল আজীম", "Astaghfirullahal Azeem");
    }

    public static void addPhrase(String key, String bangla, String english) {
        // Keys are lowercased here so the lowercased input in findPhrases can use plain
        // startsWith; the Bangla and English strings are stored exactly as given.
        String k = key.toLowerCase();
        PhraseEntry entry = new PhraseEntry();
        entry.key = k;
        entry.bangla = bangla;
        entry.english = english;
        phrases.add(entry);
    }

    /**
     * Find phrases whose key starts with the given input, or which the input starts with
     * (case-insensitive). Inputs shorter than two characters after trimming match nothing.
     */
    public static ArrayList findPhrases(String prefix) {
        ArrayList result = new ArrayList();
        // Callers always get a list back, a new empty one for null or too-short input, never null.
        if (prefix == null || prefix.trim().length() < 2) return result;
        String lower = prefix.trim().toLowerCase();
        Iterator iter = phrases.iterator();
        while (iter.hasNext()) {
            PhraseEntry entry = (PhraseEntry) iter.next();
            // Typing "subh" finds "subhanallah", "subhan", "subh" and "subhanallahi" because those
            // keys extend the input; typing "salamat" still finds "salam" because the input
            // extends the key.
            if (entry.key.startsWith(lower) || lower.startsWith(entry.key)) {
                result.add(entry);
            }
        }
        // No deduplication is done, so the same Bangla text can appear several times in the
        // result.
        return result;
    }
}
