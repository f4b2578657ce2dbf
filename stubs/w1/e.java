// Stand-in for ML Kit translation.
package w1;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ML Kit translation (no translation model can be had here): the translation component, mapping a model type to its model manager. */
public final class e {
    public final Map<Class<?>, s1.a_2> a = new HashMap<>();

    public e() {
        a.put(z1.b.class, new s1.a_2(new y1.d_2()));
    }
}
