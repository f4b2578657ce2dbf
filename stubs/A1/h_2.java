// Stand-in for ML Kit translation.
package A1;

/**
 * Stand-in for ML Kit translation (no translation model can be had here): a value holder of the translate flow. Kind 1 is the model-download continuation of
 * translator h; kind 13 carries the IME (h) and the word to translate (g).
 */
public final class h_2 {
    public final Object h;
    public final Object g;
    public final int kind;

    public h_2(Object h, Object g, int kind, boolean unused) {
        this.h = h;
        this.g = g;
        this.kind = kind;
    }

    public h_2(Object h, int kind, Object g) {
        this.h = h;
        this.g = g;
        this.kind = kind;
    }

    /** The model download: it completes at once, as no model is fetched here. */
    public L0.q_2 a() {
        L0.q_2 task = new L0.q_2();
        task.i(null);
        return task;
    }
}
