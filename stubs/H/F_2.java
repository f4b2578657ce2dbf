// Stand-in for AndroidX ViewCompat.
package H;

import android.view.View;

/** Stand-in for AndroidX ViewCompat.setOnApplyWindowInsetsListener. */
public final class F_2 {
    public static void u(View view, r_2 listener) {
        // A null listener is still wrapped here, so the next insets throw, unlike ViewCompat,
        // which clears the view's listener when given null.
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.l(v, new y0_2(insets)).platform);
    }
}
