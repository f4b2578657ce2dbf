// Stand-in for ML Kit translation.
package y1;

import java.util.HashSet;

/**
 * Stand-in for ML Kit translation (no translation model can be had here): the model manager.
 * a(model) tells whether the model was already there (false on its first use) and, as no model
 * is fetched here, its download completes at once.
 */
public final class d_2 {
    private final HashSet<String> downloaded = new HashSet<>();

    public synchronized L0.q_2 a(z1.b model) {
        L0.q_2 task = new L0.q_2();
        task.i(!downloaded.add(model.a));
        return task;
    }
}
