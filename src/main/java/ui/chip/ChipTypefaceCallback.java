/*
 * Reacts to typeface loading for one of two targets chosen by kind. Kind 0 refreshes a Chip's text
 * and layout. Other kinds mark the target helper and refresh the drawable it refers to. Failures
 * are ignored for kind 0.
 */
package ui.chip;

import G0.p4;

import V0.f;

import a1.i_2;
import a1.j_2;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipTypefaceCallback extends p4 {
    public final int kind;
    public final Object target;

    @Override
    public final void b(Typeface tf, boolean fromFontCache) {
        if (kind != 0) {
            // Only fonts not served from the font cache trigger the refresh.
            if (!fromFontCache) {
                j_2 helper = (j_2) target;
                helper.d = true;
                i_2 delegate = (i_2) helper.e.get();
                // The drawable may no longer be available, in which case only the flag is set.
                if (delegate != null) {
                    f drawable = (f) delegate;
                    drawable.u();
                    drawable.invalidateSelf();
                }
            }
        } else {
            Chip chip = (Chip) target;
            f drawable = chip.j;
            // Re-setting the text with the same value forces it to be measured with the newly
            // loaded typeface.
            chip.setText(drawable.H0 ? drawable.J : chip.getText());
            chip.requestLayout();
            chip.invalidate();
        }
    }

    public ChipTypefaceCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private void ignoreFailure(int reason) {}

    @Override
    public final void a(int errorCode) {
        // A failed load leaves the chip as it is. Other kinds still set the flag and refresh so
        // drawing goes on with a fallback.
        if (this.kind == 0) {
            return;
        }
        j_2 helper = (j_2) this.target;
        helper.d = true;
        i_2 delegate = (i_2) helper.e.get();
        if (delegate != null) {
            f drawable = (f) delegate;
            drawable.u();
            drawable.invalidateSelf();
        }
    }
}
