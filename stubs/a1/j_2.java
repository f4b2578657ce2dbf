// Stand-in for the Material Components chip library.
package a1;

import java.lang.ref.WeakReference;

/** Stand-in for the Material Components chip library: a text helper: its width must be measured again (d), for delegate e. */
public class j_2 {
    public boolean d;
    public WeakReference<i_2> e;

    public j_2(i_2 delegate) {
        e = new WeakReference<>(delegate);
    }
}
