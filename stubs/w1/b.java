// Stand-in for ML Kit translation.
package w1;

/** Stand-in for ML Kit translation (no translation model can be had here): download conditions (none are set). */
public final class b {
}
