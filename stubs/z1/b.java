// Stand-in for ML Kit translation.
package z1;

/** Stand-in for ML Kit translation (no translation model can be had here): a translation model, by language. */
public final class b {
    public final String a;

    public b(String language) {
        a = language;
    }
}
