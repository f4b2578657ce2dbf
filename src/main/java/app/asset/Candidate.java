/*
 * Holds one keyboard key or suggestion entry: its text, a type code, drawing bounds, and optional
 * long-press commit text or alternative words, which SuggestionTask reads when a key is held.
 */
package app.asset;

import android.graphics.RectF;

public final class Candidate {
    public String display;
    public String commitText; // text committed on long press
    public float scale;
    public int type;
    public RectF bounds;
    public String text;
    public String[] words; // alternatives shown in the long-press popup
    public boolean pinned;
    public int maxLines;

    public Candidate(String text, int type) {
        this.scale = 1.0f;
        this.maxLines = 1;
        this.bounds = new RectF();
        this.pinned = false;
        this.type = type;
        this.text = text;
        this.maxLines = 1;
    }

    public Candidate(int type, String text, String display, String commitText) {
        this.scale = 1.0f;
        this.maxLines = 1;
        this.bounds = new RectF();
        this.pinned = false;
        this.type = type;
        this.text = text;
        this.display = display;
        this.commitText = commitText;
        this.maxLines = 1;
    }

    /**
     * Starts from the same defaults as the other constructors, then overwrites scale and maxLines
     * with the given values.
     */
    public Candidate(int type, String text, float scale, int maxLines) {
        this.scale = 1.0f;
        this.maxLines = 1;
        this.bounds = new RectF();
        this.pinned = false;
        this.type = type;
        this.text = text;
        this.scale = scale;
        this.maxLines = maxLines;
    }

    /**
     * Leaves every field at its Java default, so bounds is null and scale and maxLines are 0,
     * unlike the other constructors.
     */
    public Candidate() {}
}
