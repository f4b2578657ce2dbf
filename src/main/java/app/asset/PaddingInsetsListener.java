/*
 * Window-insets listener that sets a view's bottom padding to the insets' bottom value plus a
 * fixed extra, keeps the other three paddings, and returns the insets unchanged.
 */
package app.asset;

import H.y0_2;

import android.view.View;

public final class PaddingInsetsListener implements H.r_2 {
    public final int bottomPadding;

    public PaddingInsetsListener(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final y0_2 l(View v, y0_2 insets) {
        z.c_2 bars = insets.a.f(2);
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                bars.d + bottomPadding);
        return insets;
    }
}
