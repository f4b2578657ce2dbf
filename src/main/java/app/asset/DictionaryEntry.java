/*
 * A learned-word record: key and word are fixed, while count and timestamp are mutable, and
 * SortComparator orders entries by those two.
 */
package app.asset;

/** A learned word under its key (the typed input, or the word before it), with its use count and last use. */
public final class DictionaryEntry {
    public final String key;
    public final String word;
    public int count;
    public long timestamp;

    public DictionaryEntry(String key, String word, int count, long timestamp) {
        this.key = key;
        this.word = word;
        this.count = count;
        this.timestamp = timestamp;
    }
}
