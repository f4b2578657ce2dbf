package app.asset;

/**
 * One phrase: its lowercased lookup key, the Bangla text to insert, and an English label.
 */
public final class PhraseEntry {
    public String key;
    public String bangla;    // Bangla Unicode text
    public String english;   // English transliteration
}
