// Stand-in for ML Kit translation.
package w0;

/** Stand-in for ML Kit translation (no translation model can be had here): preconditions. */
public final class p_2 {
    public static Object c(Object value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static void e(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static void f(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
