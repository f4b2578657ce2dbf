/*
 * Holds one suggestion chip: the action token, the text that is matched or committed, whether that
 * text is committed as is, and a mutable pending flag.
 */
package app.asset;

public final class Suggestion {
    public boolean pending;
    public final String action;
    public final String text;
    public final boolean directCommit;

    public Suggestion(String action) {
        super();
        this.action = action;
        // The one-argument form appends a space, so "word" is committed as "word ".
        this.text = action + " ";
        this.directCommit = false;
    }

    public Suggestion(String action, String text, boolean directCommit) {
        super();
        this.action = action;
        this.text = text;
        this.directCommit = directCommit;
    }
}
