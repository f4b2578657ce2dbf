/*
 * Static helpers for the Quran tools: digit conversion between ASCII and Bengali digits, a name
 * table whose index 0 is empty so that entry n is surah n, and a launcher that runs DeferredAction
 * on a fresh thread.
 */
package app.asset;

import android.content.Context;

/** Digits in both scripts, the surah names, and Quran lookups off the main thread. */
public abstract class ReferenceUtils {
    /** Bangla surah names by number, 1 to 114. */
    public static final String[] surahNames = {"",
        "আল-ফাতিহা", "আল-বাকারা", "আলে ইমরান", "আন-নিসা", "আল-মায়িদা", "আল-আনআম", "আল-আরাফ",
        "আল-আনফাল", "আত-তাওবা", "ইউনুস", "হুদ", "ইউসুফ", "আর-রাদ", "ইবরাহীম", "আল-হিজর", "আন-নাহল",
        "বনী ইসরাঈল", "আল-কাহফ", "মারইয়াম", "ত্বা-হা", "আল-আম্বিয়া", "আল-হাজ্জ", "আল-মুমিনূন",
        "আন-নূর", "আল-ফুরকান", "আশ-শুআরা", "আন-নামল", "আল-কাসাস", "আল-আনকাবূত", "আর-রূম", "লুকমান",
        "আস-সাজদা", "আল-আহযাব", "সাবা", "ফাতির", "ইয়াসীন", "আস-সাফফাত", "সোয়াদ", "আয-যুমার",
        "আল-মুমিন", "হা-মীম আস-সাজদা", "আশ-শূরা", "আয-যুখরুফ", "আদ-দুখান", "আল-জাসিয়া", "আল-আহকাফ",
        "মুহাম্মাদ", "আল-ফাতহ", "আল-হুজুরাত", "ক্বাফ", "আয-যারিয়াত", "আত-তূর", "আন-নাজম", "আল-কামার",
        "আর-রহমান", "আল-ওয়াকিয়া", "আল-হাদীদ", "আল-মুজাদালা", "আল-হাশর", "আল-মুমতাহিনা", "আস-সফ",
        "আল-জুমুআ", "আল-মুনাফিকূন", "আত-তাগাবুন", "আত-তালাক", "আত-তাহরীম", "আল-মুলক", "আল-কলম",
        "আল-হাক্কা", "আল-মাআরিজ", "নূহ", "আল-জিন", "আল-মুযযাম্মিল", "আল-মুদ্দাসসির", "আল-কিয়ামা",
        "আদ-দাহর", "আল-মুরসালাত", "আন-নাবা", "আন-নাযিআত", "আবাসা", "আত-তাকভীর", "আল-ইনফিতার",
        "আল-মুতাফফিফীন", "আল-ইনশিকাক", "আল-বুরূজ", "আত-তারিক", "আল-আলা", "আল-গাশিয়া", "আল-ফাজর",
        "আল-বালাদ", "আশ-শামস", "আল-লাইল", "আদ-দুহা", "আল-ইনশিরাহ", "আত-তীন", "আল-আলাক", "আল-কদর",
        "আল-বাইয়িনা", "আয-যিলযাল", "আল-আদিয়াত", "আল-কারিআ", "আত-তাকাসুর", "আল-আসর", "আল-হুমাযা",
        "আল-ফীল", "কুরাইশ", "আল-মাউন", "আল-কাওসার", "আল-কাফিরূন", "আন-নাসর", "আল-লাহাব", "আল-ইখলাস",
        "আল-ফালাক", "আন-নাস"};

    /**
     * Maps each Bengali digit (U+09E6 to U+09EF) to the ASCII digit at the same offset from zero
     * and leaves every other character, so the Bengali digits for "2:255" become "2:255", which
     * the reference patterns need.
     */
    public static String toEnglishDigits(String text) {
        StringBuilder out = new StringBuilder(text);
        for (int i = 0; i < out.length(); i++) {
            char c = out.charAt(i);
            if (c >= '\u09E6' && c <= '\u09EF') out.setCharAt(i, (char) ('0' + c - '\u09E6'));
        }
        return out.toString();
    }

    /**
     * The reverse mapping, ASCII 0 to 9 onto the Bengali digits by the same offset, so "255"
     * becomes the Bengali digits two, five, five; other characters stay.
     */
    public static String toBengaliDigits(String text) {
        StringBuilder out = new StringBuilder(text);
        for (int i = 0; i < out.length(); i++) {
            char c = out.charAt(i);
            if (c >= '0' && c <= '9') out.setCharAt(i, (char) ('\u09E6' + c - '0'));
        }
        return out.toString();
    }

    /** Looks up "surah:from[-to]" on a new thread and hands the verses (or null) to the callback there. */
    public static void runInBackground(ValueCallback callback, Context context, String reference) {
        // Each call starts its own thread, so overlapping lookups run at once and may finish in
        // any order.
        new Thread(new DeferredAction(callback, context, reference)).start();
    }
}
