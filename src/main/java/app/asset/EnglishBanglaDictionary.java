/*
 * Keeps a two-way word table that is filled once when the class loads. addWord lowercases the
 * English key for the forward map but stores the English word as given in the reverse map. When
 * several English words share one Bengali word, the reverse map keeps only the last one added.
 */
package app.asset;

import java.util.HashMap;

/**
 * Provides a simple English-to-Bengali and Bengali-to-English dictionary for bidirectional word lookup.
 * This class maintains two static maps for efficient retrieval and exposes a method to add word pairs.
 */
public abstract class EnglishBanglaDictionary {

    // Mappings for English->Bengali and Bengali->English word lookups
    public static final HashMap<String, String> wordsByEnglish = new HashMap<>();
    /**
     * Keys are the exact Bengali strings with no normalization, so a lookup must match every code
     * point, whether the entry was written with escapes or literally.
     */
    public static final HashMap<String, String> wordsByBengali = new HashMap<>();

    static {

        // Entries run in order, so a later word with the same Bengali value overwrites the reverse
        // mapping of an earlier one.
        addWord("revolution", "ইনকিলাব");

        addWord("awakening", "নবজাগরণ");

        // This reuses the Bengali value of "awakening", so from here on wordsByBengali maps that
        // value to "renaissance".
        addWord("renaissance", "নবজাগরণ");

        addWord("freedom", "স্বাধীনতা");

        addWord("liberty", "মুক্তি");

        addWord("people", "জনগণ");

        addWord("student", "শিক্ষার্থী");

        addWord("nation", "জাতি");

        addWord("country", "দেশ");

        addWord("language", "ভাষা");

        addWord("mother", "মা");

        addWord("father", "বাবা");

        addWord("brother", "ভাই");

        addWord("sister", "বোন");

        addWord("friend", "বন্ধু");

        addWord("peace", "শান্তি");

        addWord("love", "ভালোবাসা");

        addWord("respect", "শ্রদ্ধা");

        addWord("truth", "সত্য");

        addWord("justice", "\u09a8\u09cd\u09af\u09be\u09df\u09ac\u09bf\u099a\u09be\u09b0");

        addWord("right", "অধিকার");

        addWord("victory", "\u09ac\u09bf\u099c\u09df");

        addWord("hope", "আশা");

        addWord("dream", "স্বপ্ন");


        addWord("life", "জীবন");

        addWord("time", "\u09b8\u09ae\u09df");

        addWord("work", "কাজ");

        addWord("money", "টাকা");

        addWord("water", "পানি");

        addWord("food", "খাবার");

        addWord("home", "\u09ac\u09be\u09dc\u09bf");

        addWord("school", "\u09ac\u09bf\u09a6\u09cd\u09af\u09be\u09b2\u09df");

        addWord("book", "বই");

        addWord("help", "সাহায্য");

        addWord("news", "সংবাদ");

        addWord("good", "ভালো");

        addWord("bad", "খারাপ");

        addWord("beautiful", "সুন্দর");

        addWord("big", "\u09ac\u09dc");

        addWord("small", "ছোট");

        addWord("fast", "দ্রুত");

        addWord("easy", "সহজ");

        addWord("happy", "খুশি");

        addWord("today", "আজকে");

        addWord("tomorrow", "আগামীকাল");

        addWord("yesterday", "গতকাল");

        addWord("now", "এখন");

        addWord("morning", "সকাল");

        addWord("evening", "সন্ধ্যা");

        addWord("night", "রাত");

        addWord("yes", "হ্যাঁ");

        addWord("no", "না");

        addWord("thank", "ধন্যবাদ");

        // This shares its value with "thank", so the reverse map gives "thanks" for it.
        addWord("thanks", "ধন্যবাদ");

        addWord("welcome", "স্বাগতম");

        addWord("please", "\u09a6\u09df\u09be \u0995\u09b0\u09c7");

        addWord("hello", "হ্যালো");

        addWord("bye", "\u09ac\u09bf\u09a6\u09be\u09df");

        addWord("keyboard", "কীবোর্ড");

        addWord("phone", "ফোন");

        addWord("message", "বার্তা");

        addWord("call", "কল");

        addWord("free", "মুক্ত");

        addWord("safe", "নিরাপদ");

        addWord("offline", "অফলাইন");

        addWord("private", "\u0997\u09cb\u09aa\u09a8\u09c0\u09df");

        addWord("developer", "ডেভেলপার");

        addWord("power", "শক্তি");

        addWord("heart", "\u09b9\u09c3\u09a6\u09df");

        addWord("voice", "কণ্ঠ");

        addWord("write", "লেখা");

        addWord("read", "\u09aa\u09dc\u09be");

        addWord("walk", "হাঁটা");

        addWord("eat", "\u0996\u09be\u0993\u09df\u09be");

        addWord("sleep", "ঘুমানো");

        addWord("run", "\u09a6\u09cc\u09dc\u09be\u09a8\u09cb");

        addWord("come", "আসা");

        addWord("go", "\u09af\u09be\u0993\u09df\u09be");

        // A phrase with an inner space is stored as one key, both ways.
        addWord("speak", "কথা বলা");
    }

    /**
     * Adds a given English word and its Bengali translation to the internal maps.
     * Converts the English word to lowercase for case-insensitive lookup.
     *
     * @param englishWord the English word (case-insensitive)
     * @param bengaliWord the corresponding Bengali translation
     */
    public static void addWord(String englishWord, String bengaliWord){
        // Lowercasing makes "Freedom" and "freedom" one key, so the later call replaces the
        // earlier translation.
        String key = englishWord.toLowerCase();
        wordsByEnglish.put(key, bengaliWord);
        // The reverse value keeps the English word's original case and replaces any English word
        // stored earlier for the same Bengali string.
        wordsByBengali.put(bengaliWord, englishWord);
    }

}
