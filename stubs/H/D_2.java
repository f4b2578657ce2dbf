// Stand-in for AndroidX ViewCompat.
package H;

import android.view.View;

/** Stand-in for AndroidX ViewCompat.requestApplyInsets. */
public final class D_2 {
    public static void c(View view) {
        // Calls the platform method with no API-level check, unlike ViewCompat, which uses
        // requestFitSystemWindows below API 20.
        view.requestApplyInsets();
    }
}
