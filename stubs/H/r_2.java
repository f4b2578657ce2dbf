// Stand-in for AndroidX OnApplyWindowInsetsListener.
package H;

import android.view.View;

/** Stand-in for AndroidX OnApplyWindowInsetsListener. */
public interface r_2 {
    y0_2 l(View v, y0_2 insets);
}
