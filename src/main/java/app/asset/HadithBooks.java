/*
 * Holds the fixed table of hadith books and resolves typed references against each book's store.
 * findHadith turns a query such as "12.3" into an integer key and asks the book's HadithStore for
 * it. storeFor creates each store lazily and caches it in the shared stores map, so every later
 * lookup for the same book reuses one instance. normalizeBengali is a separate text helper that
 * reduces spelling variants for loose comparison.
 */
package app.asset;

import app.common.HadithBook;

import android.content.Context;

import java.util.HashMap;

public abstract class HadithBooks {
    public static HadithStore current;

    public static HadithStore tafsirFile;

    /**
     * Each entry also carries an array of alternative spellings in Latin and Bengali script for
     * the same book.
     */
    public final static HadithBook[] BOOKS = {
        new HadithBook("bukhari", "p1", "সহিহ বুখারী", "বুখারী",
            new String[]{"bukhari", "bokhari", "বুখারী", "বুখারি"}),
        new HadithBook("muslim", "p2", "সহিহ মুসলিম", "মুসলিম",
            new String[]{"muslim", "মুসলিম"}),
        new HadithBook("abudawud", "p3", "সুনানে আবু দাউদ", "আবু দাউদ",
            new String[]{"abudawud", "dawud", "daud", "abudaud", "আবু দাউদ", "আবুদাউদ"}),
        new HadithBook("tirmidhi", "p4", "জামে তিরমিযী", "তিরমিযী",
            new String[]{"tirmidhi", "tirmizi", "tirmiji", "তিরমিযী", "তিরমিজি"}),
        new HadithBook("nasai", "p5", "সুনানে নাসাঈ", "নাসাঈ",
            new String[]{"nasai", "nasayi", "নাসাঈ", "\u09a8\u09be\u09b8\u09be\u09af\u09bc\u09c0"}),
        new HadithBook("ibnmajah", "p6", "সুনানে ইবনে মাজাহ", "ইবনে মাজাহ",
            new String[]{"ibnmajah", "majah", "ibnemajah", "ইবনে মাজাহ", "ইবনু মাজাহ"}),
        new HadithBook("malik", "p7", "\u09ae\u09c1\u09af\u09bc\u09be\u09a4\u09cd\u09a4\u09be মালিক", "\u09ae\u09c1\u09af\u09bc\u09be\u09a4\u09cd\u09a4\u09be",
            new String[]{"malik", "muwatta", "\u09ae\u09c1\u09af\u09bc\u09be\u09a4\u09cd\u09a4\u09be", "মালিক"}),
        new HadithBook("nawawi", "p8", "চল্লিশ হাদিস (ইমাম নববী)", "নববী",
            new String[]{"nawawi", "nababi", "নববী"}),
    };

    /**
     * Raw map from book id to its HadithStore; storeFor reads and writes it while holding the
     * class lock.
     */
    public final static HashMap stores = new HashMap();

    public final static BanglaTransliterator lock = new BanglaTransliterator();

    // "12.3" is looked up as key 1203, "12" as 1200
    public static String[] findHadith(Context ctx, HadithBook book, String query) {
        try {
            HadithStore store = HadithBooks.storeFor(ctx, book);
            String q = ReferenceUtils.toEnglishDigits(query).trim();
            String[] parts = q.split("\\.");
            // A query without a dot keeps only the multiplied part, and a non-numeric or empty
            // query makes parseInt throw.
            int key = Integer.parseInt(parts[0]) * 100;
            if (parts.length > 1) key += Integer.parseInt(parts[1]);
            return store.lookup(key);
        } catch (Exception e) {
            return null;
        }
    }

    // Drops vowel signs and folds similar-sounding letters so spellings compare loosely
    public static String normalizeBengali(String s) {
        StringBuilder out = new StringBuilder(s.length());
        // Last character appended; starts at 0 so the first kept character is always written.
        char join = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Marks in the range U+09BE..U+09CD and three other single marks are skipped entirely,
            // so they never reach the output or the duplicate check.
            if ((c >= '\u09BE' && c <= '\u09CD') || c == '\u09BC' || c == '\u0981' || c == '\u09D7')
                continue;
            switch (c) {
                case '\u0988': c = '\u0987'; break;                          
                case '\u098A': c = '\u0989'; break;  
                case '\u099C': c = '\u09AF'; break;  
                case '\u09A3': c = '\u09A8'; break;  
                case '\u09DC': case '\u09DD': c = '\u09B0'; break; 
                case '\u09DF': c = '\u09AF'; break;  
                case '\u09B6': case '\u09B7': c = '\u09B8'; break; 
            }
            if (Character.isWhitespace(c)) c = ' ';
            // Runs of the same character after folding collapse to one, so two spaces, or two
            // letters that fold to the same letter, become a single character.
            if (c != join) { out.append(c); join = c; }
        }
        return out.toString();
    }

    // One store per book, opened on first use
    public static synchronized HadithStore storeFor(Context ctx, HadithBook book) {
        HadithStore store = (HadithStore) stores.get(book.id);
        if (store == null) {
            // A book whose file is "p1" opens the asset "a/p1.bin".
            store = new HadithStore(ctx, "a/" + book.file + ".bin");
            stores.put(book.id, store);
        }
        return store;
    }
}
