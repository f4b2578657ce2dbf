package app.asset;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.text.BreakIterator;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.R;
import org.syveza.inqilab.SettingsActivity;

/**
 * Each action number selects one case below, so every place that creates this listener must use
 * the matching number.
 */
public final class KeyboardClickListener implements View.OnClickListener {
    public final int action;
    public final InqilabIME ime;

    public KeyboardClickListener(InqilabIME inqilabIME, int action) {
        this.action = action;
        this.ime = inqilabIME;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                InqilabIME ime = this.ime;
                ime.resetSelectionMode();
                ime.resetSymbolMode();
                ime.resetNumberInput();
                return;
            case 1:
                InqilabIME ime2 = this.ime;
                // Priority order: an open panel first, then a parsable verse reference in the
                // symbol panel, then the selected candidate.
                if (ime2.panelOpen) {
                    ime2.insertVerseTranslation();
                } else if (ime2.symbolPanelActive && ime2.parseVerseRef() != null) {
                    ime2.lookupQuran(ime2.parseVerseRef());
                } else {
                    ime2.insertSelectedCandidate();
                }
                return;
            case 2:
                InqilabIME ime3 = this.ime;
                if (ime3.clipboardShowing) {
                    ime3.hideClipboardPanel();
                } else {
                    ime3.showClipboardPanel();
                }
                return;
            case 3:
                InqilabIME ime4 = this.ime;
                // The clipboard panel is hidden before the tools panel replaces it.
                ime4.hideClipboardPanel();
                final LinearLayout more = new LinearLayout(ime4);
                more.setOrientation(1);
                more.setPadding(ime4.dp(10.0f), ime4.dp(4.0f), ime4.dp(10.0f), ime4.dp(10.0f));
                more.addView(ime4.createHeaderRow("\u0986\u09b0\u0993 \u099f\u09c1\u09b2", null, null));

                ViewGroup row1 = ime4.createRow();
                row1.addView(ime4.createKeyCell(R.drawable.ic_keyboard, "\u0995\u09c0\u09ac\u09cb\u09b0\u09cd\u09a1 \u09ac\u09a6\u09b2\u09be\u09a8", new ImeTask(ime4, 4)));
                row1.addView(ime4.createKeyCell(R.drawable.ic_size, "\u0986\u0995\u09be\u09b0", new ImeTask(ime4, 5)));
                more.addView(row1);

                ViewGroup row2 = ime4.createRow();
                // The label reads "floating" when the panel is built, so it shows the current
                // state.
                row2.addView(ime4.createKeyCell(R.drawable.ic_floating, ime4.prefs.getBoolean("floating", false) ? "\u09ad\u09be\u09b8\u09ae\u09be\u09a8 \u09ac\u09a8\u09cd\u09a7" : "\u09ad\u09be\u09b8\u09ae\u09be\u09a8", new ImeTask(ime4, 6)));
                row2.addView(ime4.createKeyCell(R.drawable.ic_settings, "\u09b8\u09c7\u099f\u09bf\u0982\u09b8", new ImeTask(ime4, 7)));
                more.addView(row2);

                ViewGroup row3 = ime4.createRow();
                row3.addView(ime4.createKeyCell(R.drawable.ic_hold, "\u0997\u09be\u0987\u09a1", new ImeTask(ime4, 8)));
                more.addView(row3);

                ime4.showPanel(more);
                return;
            case 4:
                InqilabIME ime5 = this.ime;
                // Opens index 1 when there are no recent emojis, otherwise index 0.
                ime5.showEmojiPanel(ime5.recentEmojis.isEmpty() ? 1 : 0);
                return;
            case 5:
                InqilabIME ime6 = this.ime;
                Intent intent = new Intent(ime6, SettingsActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Starting an activity from a
                // non-activity context needs it.
                intent.addFlags(268435456);
                ime6.startActivity(intent);
                return;
            case 6:
                InqilabIME ime7 = this.ime;
                ime7.startSelectionMode();
                return;
            case 7:
                ClipboardHistory clipboardHistory = this.ime.clipboardHistory;
                // Holding the history lock makes the removal and the change notice one step for
                // other code that synchronizes on it.
                synchronized(clipboardHistory) {
                    clipboardHistory.entries.removeIf(new ClipboardClearFilter());
                    clipboardHistory.notifyChanged();
                }
                return;
            case 8:
                InqilabIME ime8 = this.ime;
                ime8.startSymbolMode();
                return;
            case 9:
                InqilabIME ime9 = this.ime;
                InputConnection ic = ime9.getCurrentInputConnection();
                // Pending text is committed before the modes are reset.
                if (ic != null) ime9.commitPending(ic);
                ime9.hideClipboardPanel();
                ime9.resetSelectionMode();
                ime9.resetSymbolMode();
                ime9.panelOpen = true;
                ime9.numberInput.setLength(0);
                // preferredMode is saved only when leaving another mode, so a repeat tap never
                // overwrites it with SYMBOLS.
                if (ime9.keyboard.getMode() != InputMode.SYMBOLS) {
                    ime9.preferredMode = ime9.keyboard.getMode();
                    ime9.keyboard.setMode(InputMode.SYMBOLS);
                }
                ime9.composingIcon.setImageResource(R.drawable.ic_hadith);
                ime9.composingBar.setVisibility(0);
                ime9.updateHadithSuggestions();
                return;
            case 10:
                this.ime.showLayoutPanel();
                return;
            case 11:
                InqilabIME container = this.ime;
                // Toggles "floating"; an absent key counts as false, so the first toggle turns it
                // on.
                container.prefs.edit().putBoolean("floating", !container.prefs.getBoolean("floating", false)).apply();
                container.applyLayoutSizing();
                return;
            case 12:
                // Cases 12 and 13 step the height scale by 0.08 each way.
                this.ime.adjustHeightScale(-0.08f);
                return;
            case 13:
                this.ime.adjustHeightScale(0.08f);
                return;
            case 14:
                this.ime.setHandPosition(1);
                return;
            case 15:
                this.ime.setHandPosition(0);
                return;
            case 16:
                this.ime.setHandPosition(2);
                return;
            case 17:
                InqilabIME container2 = this.ime;
                container2.prefs.edit().putBoolean("floating", !container2.prefs.getBoolean("floating", false)).apply();
                container2.applyLayoutSizing();
                // The panel is rebuilt so its labels show the new state.
                container2.showLayoutPanel();
                return;
            case 18:
                InqilabIME container3 = this.ime;
                // Only the layout's preferences go back to their defaults; the panel is rebuilt.
                container3.prefs.edit().remove("height_scale").remove("hand").remove("floating")
                        .remove("float_x").remove("float_y").apply();
                container3.applyLayoutSizing();
                container3.showLayoutPanel();
                return;
            case 19:
                this.ime.hideClipboardPanel();
                return;
            case 20:
                this.ime.hideClipboardPanel();
                return;
            case 21:
                this.ime.hideClipboardPanel();
                return;
            case 22:
                InputConnection ic3 = this.ime.getCurrentInputConnection();
                if (ic3 != null) {
                    ic3.commitText(" ", 1);
                }
                return;
            case 23:
                InqilabIME ime10 = this.ime;
                InputConnection ic2 = ime10.getCurrentInputConnection();
                if (ic2 != null) {
                    // Only 16 characters are read, so a longer cluster loses just the part inside
                    // that window.
                    CharSequence before = ic2.getTextBeforeCursor(16, 0);
                    if (TextUtils.isEmpty(before)) {
                        ime10.handleBackspace(ic2);
                    } else {
                        // delete one whole grapheme before the cursor
                        BreakIterator it = BreakIterator.getCharacterInstance();
                        it.setText(before.toString());
                        int end = it.last();
                        int start = it.previous();
                        // Example: before "a" followed by a surrogate-pair emoji gives last() 3
                        // and previous() 1, so 2 chars are deleted. DONE (-1) falls back to 1.
                        int delLen = start == -1 ? 1 : end - start;
                        ic2.deleteSurroundingText(Math.max(1, delLen), 0);
                    }
                }
                return;
            default:
                InqilabIME ime11 = this.ime;
                ime11.hideClipboardPanel();
                // getSystemService may return null, so the picker opens only when a manager
                // exists.
                InputMethodManager imm = (InputMethodManager) ime11.getSystemService("input_method");
                if (imm != null) imm.showInputMethodPicker();
                return;
        }
    }
}
