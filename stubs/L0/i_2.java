// Stand-in for ML Kit translation.
package L0;

/** Stand-in for ML Kit translation (no translation model can be had here): holds the main-thread executor. */
public final class i_2 {
    public static final p_2 a = new p_2();
}
