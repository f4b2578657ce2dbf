/*
 * Handles taps on keyboard controls. Each listener is built with an action code, and onClick runs
 * the matching operation on the shared InqilabIME: switching panels or input modes, editing layout
 * preferences, clearing clipboard history or deleting text. All state lives in the IME and its
 * preferences, and the listener holds only the code and the IME.
 */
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

public final class KeyboardClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Codes 0 to 23 have cases, and any other code opens the system
     * input method picker.
     */
    public final int action;
    public final InqilabIME ime;

    public KeyboardClickListener(InqilabIME ime, int action) {
        this.action = action;
        this.ime = ime;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Leaves selection, symbol and number input together.
            case 0:
                ime.resetSelectionMode();
                ime.resetSymbolMode();
                ime.resetNumberInput();
                return;
            case 1:
                // Priority order: an open panel inserts the verse translation. Otherwise, a symbol
                // panel with a parsable reference starts the Quran lookup. Failing both, the
                // selected candidate is inserted.
                if (ime.panelOpen) {
                    ime.insertVerseTranslation();
                } else if (ime.symbolPanelActive && ime.parseVerseRef() != null) {
                    ime.lookupQuran(ime.parseVerseRef());
                } else {
                    ime.insertSelectedCandidate();
                }
                return;
            case 2:
                if (ime.clipboardShowing) {
                    ime.hideClipboardPanel();
                } else {
                    ime.showClipboardPanel();
                }
                return;
            case 3:
                ime.hideClipboardPanel();
                // Builds the extra tools panel: a header and five key cells in rows of two, two
                // and one, each starting an ImeTask with codes 4 to 8. The floating cell's label
                // depends on the current floating preference.
                final LinearLayout more = new LinearLayout(ime);
                more.setOrientation(LinearLayout.VERTICAL);
                more.setPadding(ime.dp(10.0f), ime.dp(4.0f), ime.dp(10.0f), ime.dp(10.0f));
                more.addView(ime.createHeaderRow("\u0986\u09b0\u0993 \u099f\u09c1\u09b2", null, null));

                ViewGroup row1 = ime.createRow();
                row1.addView(ime.createKeyCell(R.drawable.ic_keyboard, "\u0995\u09c0\u09ac\u09cb\u09b0\u09cd\u09a1 \u09ac\u09a6\u09b2\u09be\u09a8", new ImeTask(ime, 4)));
                row1.addView(ime.createKeyCell(R.drawable.ic_size, "\u0986\u0995\u09be\u09b0", new ImeTask(ime, 5)));
                more.addView(row1);

                ViewGroup row2 = ime.createRow();
                row2.addView(ime.createKeyCell(R.drawable.ic_floating, ime.prefs.getBoolean("floating", false) ? "\u09ad\u09be\u09b8\u09ae\u09be\u09a8 \u09ac\u09a8\u09cd\u09a7" : "\u09ad\u09be\u09b8\u09ae\u09be\u09a8", new ImeTask(ime, 6)));
                row2.addView(ime.createKeyCell(R.drawable.ic_settings, "\u09b8\u09c7\u099f\u09bf\u0982\u09b8", new ImeTask(ime, 7)));
                more.addView(row2);

                ViewGroup row3 = ime.createRow();
                row3.addView(ime.createKeyCell(R.drawable.ic_hold, "\u0997\u09be\u0987\u09a1", new ImeTask(ime, 8)));
                more.addView(row3);

                ime.showPanel(more);
                return;
            case 4:
                // Opens emoji page 1 when there are no recent emojis, and page 0 otherwise.
                ime.showEmojiPanel(ime.recentEmojis.isEmpty() ? 1 : 0);
                return;
            case 5:
                Intent intent = new Intent(ime, SettingsActivity.class);
                // Starting an activity from a non-activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ime.startActivity(intent);
                return;
            case 6:
                ime.startSelectionMode();
                return;
            case 7:
                ClipboardHistory clipboardHistory = this.ime.clipboardHistory;
                // Entries matched by ClipboardClearFilter are removed and listeners are notified
                // while holding the history's lock, so no other code synchronized on it sees the
                // list between the two steps.
                synchronized(clipboardHistory) {
                    clipboardHistory.entries.removeIf(new ClipboardClearFilter());
                    clipboardHistory.notifyChanged();
                }
                return;
            case 8:
                ime.startSymbolMode();
                return;
            case 9:
                // Pending text is committed only when an editor is connected. Then the other
                // panels and modes are closed before hadith input takes over the composing bar.
                InputConnection ic = ime.getCurrentInputConnection();
                if (ic != null) ime.commitPending(ic);
                ime.hideClipboardPanel();
                ime.resetSelectionMode();
                ime.resetSymbolMode();
                ime.panelOpen = true;
                ime.numberInput.setLength(0);
                // preferredMode is saved only when leaving another mode, so a repeat tap never
                // overwrites it with SYMBOLS.
                if (ime.keyboard.getMode() != InputMode.SYMBOLS) {
                    ime.preferredMode = ime.keyboard.getMode();
                    ime.keyboard.setMode(InputMode.SYMBOLS);
                }
                ime.composingIcon.setImageResource(R.drawable.ic_hadith);
                ime.composingBar.setVisibility(View.VISIBLE);
                ime.updateHadithSuggestions();
                return;
            case 10:
                this.ime.showLayoutPanel();
                return;
            case 11:
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // applyLayoutSizing already reads the toggled value.
                ime.prefs.edit().putBoolean("floating", !ime.prefs.getBoolean("floating", false)).apply();
                ime.applyLayoutSizing();
                return;
            case 12:
                // Each tap changes the height scale by 0.08: down here, and up in case 13.
                this.ime.adjustHeightScale(-0.08f);
                return;
            case 13:
                this.ime.adjustHeightScale(0.08f);
                return;
            case 14:
                // Codes 14, 15 and 16 set hand positions 1, 0 and 2.
                this.ime.setHandPosition(1);
                return;
            case 15:
                this.ime.setHandPosition(0);
                return;
            case 16:
                this.ime.setHandPosition(2);
                return;
            case 17:
                // Same toggle as case 11, and the layout panel is rebuilt so its labels follow the
                // new value.
                ime.prefs.edit().putBoolean("floating", !ime.prefs.getBoolean("floating", false)).apply();
                ime.applyLayoutSizing();
                ime.showLayoutPanel();
                return;
            case 18:
                // Only the layout's preferences go back to their defaults; the panel is rebuilt.
                ime.prefs.edit().remove("height_scale").remove("hand").remove("floating")
                        .remove("float_x").remove("float_y").apply();
                ime.applyLayoutSizing();
                ime.showLayoutPanel();
                return;
            case 19:
                // Codes 19 to 21 all just close the clipboard panel.
                this.ime.hideClipboardPanel();
                return;
            case 20:
                this.ime.hideClipboardPanel();
                return;
            case 21:
                this.ime.hideClipboardPanel();
                return;
            case 22:
                // Commits a single space, and does nothing when no editor is connected.
                InputConnection ic3 = this.ime.getCurrentInputConnection();
                if (ic3 != null) {
                    ic3.commitText(" ", 1);
                }
                return;
            case 23:
                InputConnection ic2 = ime.getCurrentInputConnection();
                if (ic2 != null) {
                    // Reads at most 16 characters before the cursor, and the last grapheme is
                    // looked for only within them.
                    CharSequence before = ic2.getTextBeforeCursor(16, 0);
                    // When nothing can be read before the cursor, the deletion is left to
                    // handleBackspace.
                    if (TextUtils.isEmpty(before)) {
                        ime.handleBackspace(ic2);
                    } else {
                        // delete one whole grapheme before the cursor
                        BreakIterator it = BreakIterator.getCharacterInstance();
                        it.setText(before.toString());
                        // last() returns the text length and previous() returns the start of the
                        // final grapheme. Example: for "abe" followed by U+0301, end is 4 and
                        // start is 2, so both chars of the accented e are deleted. previous()
                        // gives -1 only at the start of the text, which falls back to one char.
                        int end = it.last();
                        int start = it.previous();
                        int delLen = start == -1 ? 1 : end - start;
                        ic2.deleteSurroundingText(Math.max(1, delLen), 0);
                    }
                }
                return;
            default:
                ime.hideClipboardPanel();
                // The string "input_method" is the value of Context.INPUT_METHOD_SERVICE. The
                // picker is shown only if the service is available.
                InputMethodManager imm = (InputMethodManager) ime.getSystemService("input_method");
                if (imm != null) imm.showInputMethodPicker();
                return;
        }
    }
}
