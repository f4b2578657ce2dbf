/*
 * Commits a block of text as the result of a click, framed as prefix, a blank line, the text and a
 * trailing newline. For example, "T" and "X" become "T\n\nX\n". The panel and symbol-mode cleanup
 * after it runs even when there is no connection or no text.
 */
package app.asset;

import android.view.View;
import android.view.inputmethod.InputConnection;

import org.syveza.inqilab.InqilabIME;

public final class CommitTextClickListener implements View.OnClickListener {
        public final InqilabIME ime;
        public final String text;
        public final int deleteBefore;
        public final String prefix;

        public CommitTextClickListener(InqilabIME ime, String text, int deleteBefore, String prefix) {
                super();
                this.ime = ime;
                this.text = text;
                this.deleteBefore = deleteBefore;
                this.prefix = prefix;
        }

        @Override
        public final void onClick(View view) {
                InputConnection ic = ime.getCurrentInputConnection();
                if (ic != null && text != null) {
                        // Finishing the composing span first keeps the deletion and commit from
                        // replacing in-progress composing text.
                        ic.finishComposingText();
                        ime.clearBuffers();
                        if (deleteBefore > 0) {
                                // Removes deleteBefore characters just before the cursor, such as
                                // a typed reference, before the new text lands there.
                                ic.deleteSurroundingText(deleteBefore, 0);
                        }
                        ic.commitText(prefix + "\n\n" + text + "\n", 1);
                }
                ime.hideClipboardPanel();
                ime.resetSymbolMode();
                ime.lastQuranMatch = null;
                ime.resetSuggestions();
        }
}
