// Stand-in for ML Kit translation.
package x1;

/** Stand-in for ML Kit translation (no translation model can be had here): the component registry. */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();
    private final w1.e translation = new w1.e();

    public static g_2 c() {
        return INSTANCE;
    }

    public Object a(Class<?> type) {
        if (type == w1.e.class) return translation;
        throw new IllegalArgumentException(type.getName());
    }
}
