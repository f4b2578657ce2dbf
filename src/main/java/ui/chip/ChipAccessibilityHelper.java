/*
 * Exposes a chip to accessibility services as up to two virtual views: the chip body (0) and, when
 * present, its close icon (1).
 */
package ui.chip;

import I.j_2;

import V0.f;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import org.syveza.inqilab.R;

public final class ChipAccessibilityHelper extends P.b {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip owner, Chip host) {
        super(host);
        chip = owner;
    }

    @Override
    public final void l(ArrayList virtualViewIds) {
        // View 0 is always listed. View 1 is added only when the chip's checks on its drawable
        // pass.
        virtualViewIds.add(0);
        Rect r = Chip.B;
        Chip chip = this.chip;
        if (chip.c()) {
            f drawable = chip.j;
            if (drawable != null && drawable.P && chip.m != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override
    public final void o(int virtualViewId, j_2 node) {
        CharSequence text;
        AccessibilityNodeInfo nodeInfo = node.a;
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            // An explicit close-icon description wins. Otherwise a formatted string built from the
            // chip text, or from "" when the text is empty, is used and then trimmed.
            text = chip.getCloseIconContentDescription();
            if (text != null) {
                nodeInfo.setContentDescription(text);
            } else {
                text = chip.getText();
                text = TextUtils.isEmpty(text) ? "" : text;
                nodeInfo.setContentDescription(chip.getContext().getString(R.string.chip_close_description, new Object[]{text}).trim());
            }
            nodeInfo.setBoundsInParent(Chip.a(chip));
            node.b(I.e.e);
            nodeInfo.setEnabled(chip.isEnabled());
        } else {
            // Every other id gets an empty description and the shared default bounds.
            nodeInfo.setContentDescription("");
            nodeInfo.setBoundsInParent(Chip.B);
        }
    }
}
