// Stand-in for AndroidX ComponentActivity.
package X;

import java.util.HashMap;

/** Stand-in for AndroidX ComponentActivity: b is its activity-result registry. */
public class a_2 {
    /** Keeps each result delivered for its request. */
    public static final class Results {
        public final HashMap<Integer, Object> delivered = new HashMap<>();

        public synchronized void h(int requestId, Object result) {
            delivered.put(requestId, result);
        }
    }

    public final Results b = new Results();
}
