// Stand-in for AndroidX WindowInsetsCompat.
package H;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Stand-in for AndroidX WindowInsetsCompat: a.f(types) gives the insets of those types. */
public final class y0_2 {
    /** The insets by type; the type bits are the platform's (status bars 1, navigation bars 2). */
    public static final class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public z.c_2 f(int types) {
            // Hands the mask straight to WindowInsets.getInsets, which exists from API 30, unlike
            // WindowInsetsCompat, which also works out insets on older levels.
            Insets found = insets.getInsets(types);
            return new z.c_2(found.left, found.top, found.right, found.bottom);
        }
    }

    public final Impl a;
    public final WindowInsets platform;

    public y0_2(WindowInsets insets) {
        platform = insets;
        a = new Impl(insets);
    }
}
