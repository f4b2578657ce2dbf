/*
 * Kind 1 saves text under recent_emojis in the IME's preferences with apply; any other kind casts
 * target to A1.h_2 and takes its h as the IME.
 */
package app.asset;

import org.syveza.inqilab.InqilabIME;

/**
 * Kind 1 saves the recent-emoji list (text) for the IME (target). Kind 2 shows text in the status
 * line while a translation is awaited (target the holder whose h is the IME).
 */
public final class TaskRunner implements Runnable {
    public final Object target;
    public final int kind;
    public final String text;

    public TaskRunner(Object target, int kind, String text) {
        this.target = target;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((InqilabIME) target).prefs.edit().putString("recent_emojis", text).apply();
            return;
        }
        InqilabIME ime = (InqilabIME) ((A1.h_2) target).h;
        // The text shows only while translation is still open with no candidate chosen, so a late
        // result cannot overwrite a choice.
        if (ime.selecting && ime.selectedCandidate == null) ime.statusText.setText(text);
    }
}
