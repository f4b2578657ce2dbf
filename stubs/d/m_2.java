// Stand-in for AppCompat's delegate.
package d;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Stand-in for AppCompat's delegate: the default night mode (g; -100 unset, -1 follow the system,
 * 1 never, 2 always) and the live delegates (l) that follow it, guarded by m.
 */
public abstract class m_2 {
    public static int g = -100;
    public static final Object m = new Object();
    public static final ArrayList<WeakReference<m_2>> l = new ArrayList<>();
}
