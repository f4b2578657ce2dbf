// Stand-in for ML Kit translation.
package s1;

/** Stand-in for ML Kit translation (no translation model can be had here): a provider of one component. */
public final class a_2 {
    private final Object value;

    public a_2(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
