// Stand-in for the Material Components chip library.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ui.chip.ChipAccessibilityHelper;
import ui.chip.ChipCheckChangeForwarder;

/**
 * Stand-in for the Material Components chip library: a checkable chip with an optional close icon at its end. Its own check-change listener
 * forwards to the one set by the app (n), and its accessibility helper exposes the chip (virtual
 * view 0) and the close icon (1).
 */
public class Chip extends CheckBox {
    public static final Rect B = new Rect();
    public final V0.f j = new V0.f();
    public OnClickListener m;
    public CompoundButton.OnCheckedChangeListener n;
    public CharSequence closeIconDescription;
    public final ChipAccessibilityHelper helper;

    public Chip(Context context) {
        super(context);
        super.setOnCheckedChangeListener(new ChipCheckChangeForwarder(this));
        helper = new ChipAccessibilityHelper(this, this);
        setAccessibilityDelegate(helper);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        n = listener;
    }

    /** Whether the chip shows its close icon. */
    public boolean c() {
        return j.P;
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconDescription;
    }

    /** The close icon's bounds: a square at the chip's end. */
    public static Rect a(Chip chip) {
        // Takes the chip's height as the icon's size, unlike Material's Chip, which asks its
        // ChipDrawable for the close icon's touch bounds.
        int size = chip.getHeight();
        return new Rect(chip.getWidth() - size, 0, chip.getWidth(), size);
    }
}
