// Stand-in for AndroidX and ML Kit lambdas.
package H;

import android.util.Log;
import android.view.View;

/**
 * Stand-in for AndroidX and ML Kit lambdas: kind 2 pads a view by the system bars' insets; kind 3
 * is the translate flow's success listener, which only logs that the model is ready.
 */
public final class h_2 implements r_2, L0.f {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public y0_2 l(View v, y0_2 insets) {
        z.c_2 bars = insets.a.f(7);
        v.setPadding(bars.a, bars.b, bars.c, bars.d);
        return insets;
    }

    @Override
    public void m(Object value) {
        Log.d("Translate", "model ready");
    }
}
