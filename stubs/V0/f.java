// Stand-in for the Material Components chip library.
package V0;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Stand-in for the Material Components chip library: the chip's drawable: close icon shown (P), text J shown in place of the chip's (H0). */
public class f extends Drawable implements a1.i_2 {
    public boolean P;
    public boolean H0;
    public CharSequence J;
    public int sizeChanges;

    /** The text's size changed: measure again. */
    public void u() {
        sizeChanges++;
        onBoundsChange(getBounds());
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
