/*
 * An immutable pair of a reference and the count of characters its match spanned, such as 12 for
 * "quran 2:255 ".
 */
package app.asset;

/** A Quran reference found before the cursor ("2:255") and how many characters named it. */
public final class QuranMatch {
    public final String reference;
    public final int matchLength;

    public QuranMatch(String reference, int matchLength) {
        this.reference = reference;
        this.matchLength = matchLength;
    }
}
