// Stand-in for ML Kit translation.
package z1;

/** Stand-in for ML Kit translation (no translation model can be had here): translator options, source and target language. */
public final class d_2 {
    public final String a;
    public final String b;

    public d_2(String source, String target) {
        a = source;
        b = target;
    }
}
