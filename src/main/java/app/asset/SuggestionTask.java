/*
 * Runs on the keyboard view's handler, acts on view.pressedKey and writes the view's public touch,
 * popup and consumed-key state. With mode 0 it handles one long press, choosing by key type: a
 * special-key callback, the start of delete repeat, an alternatives popup laid out above the key,
 * or committing the key's commitText. With any other mode it calls handleBackspace through the IME
 * and reposts itself every 50 ms while the pressed key is still of type -2.
 */
package app.asset;

import android.graphics.RectF;
import android.view.inputmethod.InputConnection;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.InqilabKeyboardView;

/** Runs the long-press action of the pressed key, or repeats delete while the delete key is held. */
public final class SuggestionTask implements Runnable {
    public final InqilabKeyboardView view;
    public final int mode; // 0 = long press on the pressed key, otherwise delete repeat

    public SuggestionTask(InqilabKeyboardView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            Candidate sc = view.pressedKey;
            if (sc == null) return;
            // Type codes -3 and -2 are tested before words and commitText, so such a key never
            // opens a popup or commits text even if those fields are set.
            if (sc.type == -3) {
                // Only this branch honours swipeFired. It also clears spaceLongPress,
                // which no other branch does.
                if (!view.swipeFired) {
                    view.keyConsumed = true;
                    view.spaceLongPress = false;
                    view.vibrate(30L);
                    if (view.listener != null) ((InqilabIME) view.listener).onSpecialKeyLongPress();
                }
            } else if (sc.type == -2) {
                view.keyConsumed = true;
                view.vibrate(30L);
                // Repeating is handed to view.repeatRunnable, posted with no delay.
                view.handler.post(view.repeatRunnable); // start delete burst
            } else if (sc.words != null && sc.words.length > 0) {
                // Show the key's alternatives as a popup grid above it
                view.keyConsumed = true;
                view.vibrate(30L);
                view.popupLabels = sc.words;
                view.popupRects.clear();
                float q = view.getResources().getDisplayMetrics().density;
                RectF r = sc.bounds;
                float cellW = Math.max(r.width(), 34 * q);
                float cellH = r.height() * 1.05f;
                // Cells are at least 34 dp wide; with view width 1080 and cellW 100, 1072/100
                // gives 10 per row, so 7 words fit in one row and 12 words take (12+9)/10 = 2
                // rows.
                int maxPerRow = Math.max(1, Math.min(view.popupLabels.length, (int) ((view.getWidth() - 8) / cellW)));
                int rows = (view.popupLabels.length + maxPerRow - 1) / maxPerRow;
                float totalW = maxPerRow * cellW;
                // Center the popup above the source key but clamp within view bounds (4px padding)
                float startX = r.centerX() - cellW / 2;
                // Right edge is clamped first and left edge second, so if totalW is wider than the
                // view the popup starts at x = 4.
                if (startX + totalW > view.getWidth() - 4) startX = view.getWidth() - 4 - totalW;
                if (startX < 4) startX = 4;
                float startY = r.top - 4 * q;
                for (int i = 0; i < view.popupLabels.length; i++) {
                    int row = i / maxPerRow, col = i % maxPerRow;
                    // Rows stack upward from startY: row 0 is highest, at startY - rows*cellH, and
                    // the last row ends exactly at startY.
                    float top = startY - (rows - row) * cellH;
                    view.popupRects.add(new RectF(startX + col * cellW, top, startX + (col + 1) * cellW, top + cellH));
                }
                // No cell is selected yet; the touch position at the moment the popup opens is
                // copied into downX and downY.
                view.popupIndex = -1; view.popupDragged = false; view.pendingKey = sc;
                view.downX = view.touchX; view.downY = view.touchY;
                view.invalidate();
            } else if (sc.commitText != null) {
                view.keyConsumed = true; view.vibrate(30L);
                if (view.listener != null) {
                    InqilabIME ime = ((InqilabIME) view.listener);
                    InputConnection ic = ime.getCurrentInputConnection();
                    if (ic != null && sc != null && sc.commitText != null) {
                        String txt = sc.commitText;
                        // commitPending(ic) runs before the key's text is inserted;
                        // newCursorPosition 1 puts the cursor after the inserted text.
                        if (txt != null) { ime.commitPending(ic); ic.commitText(txt, 1); }
                    }
                }
                view.invalidate();
            }
        } else {
            Candidate key = view.pressedKey;
            // Repeat goes on only while the held key has type -2; once pressedKey is cleared or
            // changes, nothing is reposted and the loop ends.
            if (key != null && key.type == -2) {
                if (view.listener != null) {
                    InqilabIME ime = (InqilabIME) view.listener;
                    InputConnection ic = ime.getCurrentInputConnection();
                    if (ic != null) ime.handleBackspace(ic);
                    // Vibration needs a listener, but the repost below does not.
                    view.vibrate(12L);
                }
                view.handler.postDelayed(this, 50L);
            }
        }
    }
}
