/*
 * Immutable description of one hadith book from HadithBooks.BOOKS; InqilabIME lists displayName
 * and compares books by identity to mark the current one.
 */
package app.common;

/** One hadith book: its key, its data file (a/<file>.bin), the names it is cited and shown by, and the aliases typed for it. */
public final class HadithBook {
    public final String id;
    public final String file;
    public final String citationName;
    public final String displayName;
    public final String[] aliases;

    public HadithBook(String id, String file, String citationName, String displayName, String[] aliases) {
        this.id = id;
        this.file = file;
        this.citationName = citationName;
        this.displayName = displayName;
        this.aliases = aliases;
    }
}
